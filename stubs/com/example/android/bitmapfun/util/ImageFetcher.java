// Stand-in for the Android "BitmapFun" sample's ImageFetcher (not served by any registry):
// MainFragment only keeps a reference of this type, so no member is needed.
package com.example.android.bitmapfun.util;

public class ImageFetcher {
}
