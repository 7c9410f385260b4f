// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry; sharing is not rebuilt): the
// shared message: title, description, thumbnail bytes and one media object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
