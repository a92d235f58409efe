/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds, SsGameApi, AppLog), not from the vendor's code.
 * Keeps one TTAdManager: init hands it the config, getAdManager returns it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager sAdManager;

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        getAdManager().mConfig = config;
        return sAdManager;
    }

    public static synchronized TTAdManager getAdManager() {
        if (sAdManager == null) {
            sAdManager = new TTAdManager();
        }
        return sAdManager;
    }
}
