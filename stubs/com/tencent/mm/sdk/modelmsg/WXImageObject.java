// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry; sharing is not rebuilt): a local
// image file to share.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
