package com.ss.union.login.sdk;

import android.content.Context;

import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.SdkContext;

import org.json.JSONObject;

/**
 * The SDK settings singleton: loaded from SharedPreferences and updated from server settings JSON.
 * Subclasses chain loadData/saveData/updateSettings to add their own keys.
 */
public class AppData extends SdkAppData {

    protected AppData(SdkContext sdkContext) {
        super(sdkContext);
    }

    protected void initData(Context context) {
        // Loads the prefs every time, without the loaded check in ensureLoaded.
        loadData(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /**
     * Applies the server settings; returns true if anything changed (the caller then saves).
     */
    protected boolean updateSettings(JSONObject settings) {
        boolean dirty = false;
        int value = getIntValue(settings, "night_mode_toggled");
        // -1 (absent or not a number) leaves the setting unchanged. 0 turns it off and any
        // positive value turns it on, so 2 gives true; other negative values are ignored.
        if (value >= 0 && (value > 0) != nightModeToggled) {
            nightModeToggled = value > 0;
            dirty = true;
        }
        value = getIntValue(settings, "preload_enabled");
        if (value >= 0 && (value > 0) != preloadEnabled) {
            preloadEnabled = value > 0;
            dirty = true;
        }
        value = getIntValue(settings, "cache_enabled");
        if (value >= 0 && (value > 0) != cacheEnabled) {
            cacheEnabled = value > 0;
            dirty = true;
        }
        // Only reports changes; saving is left to the caller.
        return dirty;
    }

    /**
     * @return the int under key, or -1 when it is absent or not a number
     */
    protected int getIntValue(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return -1;
        }
        // Numeric strings such as "1" are accepted by optInt.
        return json.optInt(key, -1);
    }
}
