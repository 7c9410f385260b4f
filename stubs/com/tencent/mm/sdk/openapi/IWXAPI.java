// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served by any registry; sharing is not rebuilt): the
// app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean sendReq(SendMessageToWX.Req req);
}
