package com.ss.union.sdk.common;

import android.content.Context;

/**
 * Read-only view of the SDK and its host app.
 */
public interface SdkContext {
    Context getContext();

    String getAppVersion();

    int getVersionCode();

    /**
     * BaseAppLog puts this into the header as udid when that key is requested.
     */
    String getDeviceId();

    String getSdkName();
}
