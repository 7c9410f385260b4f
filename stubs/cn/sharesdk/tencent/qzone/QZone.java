// Stand-in for ShareSDK (cn.sharesdk, not served by any registry; sharing is not rebuilt): the QZone
// platform's name and its share parameters.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
