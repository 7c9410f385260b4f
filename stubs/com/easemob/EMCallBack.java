// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): result callback of login and sendMessage.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
