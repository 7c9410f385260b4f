// Stand-in for ShareSDK (cn.sharesdk, not served by any registry; sharing is not rebuilt): hands out
// platforms by name and remembers the last share (platform name and parameters) so a test can see it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static String lastSharePlatform;
    public static Platform.ShareParams lastShareParams;

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
