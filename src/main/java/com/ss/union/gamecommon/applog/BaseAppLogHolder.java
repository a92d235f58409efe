package com.ss.union.gamecommon.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persistent (per process) store of the applog parameters and ids named by {@link #getParamKeys()}.
 */
public abstract class BaseAppLogHolder {
    private final SharedPreferences prefs;

    protected BaseAppLogHolder(Context context) {
        prefs = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
    }

    protected abstract String[] getParamKeys();

    public String get(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Stores value under key if key is one of the parameter keys.
     */
    public void put(String key, String value) {
        for (String paramKey : getParamKeys()) {
            if (paramKey.equals(key)) {
                prefs.edit().putString(key, value).apply();
                return;
            }
        }
    }

    /**
     * Puts the stored values of keys into json where json has none.
     */
    public void fill(JSONObject json, String[] keys) throws JSONException {
        for (String key : keys) {
            String value = get(key);
            if (!TextUtils.isEmpty(value) && !json.has(key)) {
                json.put(key, value);
            }
        }
    }
}
