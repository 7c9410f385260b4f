// Stand-in for ShareSDK (cn.sharesdk, not served by any registry; sharing is not rebuilt): the share
// result listener; nothing is shared, so it is never called.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onError(Platform platform, int action, Throwable t);

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onCancel(Platform platform, int action);
}
