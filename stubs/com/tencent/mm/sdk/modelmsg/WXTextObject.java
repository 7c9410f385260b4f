// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry; sharing is not rebuilt): plain
// text to share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
