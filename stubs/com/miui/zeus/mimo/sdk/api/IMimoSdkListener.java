/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * Told by MimoSdk.init how the start went.
 */
package com.miui.zeus.mimo.sdk.api;

public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
