package com.ss.union.sdk.common.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gathers the device identifiers that need no permission.
 */
public class DeviceIdentifiers {

    public static Map<String, String> collect(Context context) {
        Map<String, String> ids = new HashMap<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID leaves no openudid key, so get returns null.
        if (!TextUtils.isEmpty(androidId)) {
            ids.put("openudid", androidId);
        }
        return ids;
    }
}
