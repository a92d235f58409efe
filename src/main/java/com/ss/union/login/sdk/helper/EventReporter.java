/*
 * Sends named analytics events through AppLog, adding an optional type value and error code as
 * JSON extras, tagged with the app id given to the constructor.
 */
package com.ss.union.login.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.union.sdk.common.analytics.AppLog;

public class EventReporter {
    private String appId;
    private boolean enabled;

    /**
     * Maps negative integer result codes to string keys; the map is static and shared by every
     * reporter.
     */
    public static class ErrorMessages {
        public static Map<Integer, String> errorMessages = new HashMap<>();

        static {
            errorMessages.put(-1, "douyin_common_error");
            errorMessages.put(-2, "douyin_user_cancel_error");
            errorMessages.put(-3, "douyin_send_fail");
            errorMessages.put(-4, "douyin_auth_denied");
            errorMessages.put(-5, "douyin_unsupported");
            errorMessages.put(-1001, "douyin_app_un_installed");
            errorMessages.put(-1002, "douyin_app_un_sup");
        }
    }

    public EventReporter(String appId) {
        this.appId = appId;
        this.enabled = true;
    }

    /**
     * Passing code 0 means no error_code field is added.
     */
    public void reportEvent(Context context, String event, String typeValue) {
        reportEventWithCode(context, event, typeValue, 0);
    }

    /**
     * A null context or an empty event name makes the call return without sending anything. For
     * example, event "login", an empty type value and code -2 send the extra {"error_code":-2}.
     */
    public void reportEventWithCode(Context context, String event, String eventTypeValue, int errorCode) {
        if (context == null || TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eventTypeValue)) {
                extra.put("event_type_value", eventTypeValue);
            }
            if (errorCode != 0) {
                extra.put("error_code", errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extra object is sent even when it holds no fields.
        AppLog.logUmengEvent(context, this.appId, event, extra);
    }
}
