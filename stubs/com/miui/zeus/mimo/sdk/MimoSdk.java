/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * init keeps what it was given, becomes ready at once and reports onSdkInitSuccess.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

    private static boolean sEnableUpdate;
    private static boolean sSdkReady;
    private static Context sContext;
    private static String sAppId;

    public static void setEnableUpdate(boolean enableUpdate) {
        sEnableUpdate = enableUpdate;
    }

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        sContext = context;
        sAppId = appId;
        sSdkReady = true;
        if (listener != null) {
            listener.onSdkInitSuccess();
        }
    }

    public static boolean isSdkReady() {
        return sSdkReady;
    }
}
