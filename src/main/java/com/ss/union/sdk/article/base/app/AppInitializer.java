package com.ss.union.sdk.article.base.app;

import android.content.Context;

import com.ss.union.sdk.common.analytics.AppLog;

/**
 * Application-level start of the SDK: creates the AppLog (header, device register, upload worker).
 */
public class AppInitializer {

    public static void init(Context appContext) {
        // All applog setup starts from this call with the given context.
        AppLog.init(appContext);
    }
}
