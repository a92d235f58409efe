package com.ss.union.sdk.article.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.sdk.common.SdkContext;

/**
 * The SDK's app-data singleton: settings kept in SharedPreferences.
 * The object that {@link #init} installs is the one the SDK creates (e.g. GameAppData).
 */
public class SdkAppData {
    protected static final String PREFS_NAME = "ss_sdk_app_data";
    /**
     * Null until init; init replaces any earlier instance without a check.
     */
    protected static SdkAppData instance;

    protected final SdkContext sdkContext;
    private boolean loaded;
    protected boolean nightModeToggled;
    /**
     * The in-memory defaults match the prefs defaults in loadData, so values read before loading
     * agree with a fresh install.
     */
    protected boolean preloadEnabled = true;
    protected boolean cacheEnabled = true;

    public SdkAppData(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public static void init(SdkAppData appData) {
        instance = appData;
    }

    public static SdkAppData getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent callers load only once.
     */
    public synchronized void ensureLoaded(Context context) {
        if (!loaded) {
            loadData(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
    }

    protected void loadData(SharedPreferences sharedPref) {
        // Subclasses that add keys must call super so this flag is set.
        loaded = true;
        nightModeToggled = sharedPref.getBoolean("night_mode_toggled", false);
        preloadEnabled = sharedPref.getBoolean("preload_enabled", true);
        cacheEnabled = sharedPref.getBoolean("cache_enabled", true);
    }

    /**
     * Only fills the editor; the caller commits or applies it.
     */
    protected void saveData(SharedPreferences.Editor editor) {
        editor.putBoolean("night_mode_toggled", nightModeToggled);
        editor.putBoolean("preload_enabled", preloadEnabled);
        editor.putBoolean("cache_enabled", cacheEnabled);
    }

    public boolean isNightModeToggled() {
        return nightModeToggled;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
