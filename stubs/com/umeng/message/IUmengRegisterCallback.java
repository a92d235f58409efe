/*
 * Stand-in for the Umeng push SDK (com.umeng.message), written for this project
 * from its caller (UMPushManager), not from the vendor's code.
 * Told by PushAgent.register how the registration went.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
