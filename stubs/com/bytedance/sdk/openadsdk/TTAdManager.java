/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds, SsGameApi, AppLog), not from the vendor's code.
 * Reports the stand-in's version and creates TTAdNative loaders; asks for no permissions.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** Version reported by this stand-in. */
    public static final String SDK_VERSION = "0.0.0-standin";

    TTAdConfig mConfig;

    TTAdManager() {
    }

    /** The stand-in needs no runtime permission, so nothing is asked. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
