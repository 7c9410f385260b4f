// Stand-in for the Umeng push SDK (not served by any registry; push is not rebuilt): told the device
// token once registration succeeds, which never happens here.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
