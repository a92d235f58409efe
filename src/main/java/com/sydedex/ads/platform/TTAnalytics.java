/*
 * Connects BaseAnalytics to AppLog. init configures and starts AppLog and marks success, after
 * which sendCustomEvent turns the parameter map into JSON and posts it as a V3 event. Events sent
 * before init are logged as errors and dropped, and the lifecycle hooks do nothing.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class TTAnalytics extends BaseAnalytics {

    /**
     * Because this flag is static, init on any instance enables sendCustomEvent on every instance.
     */
    private static boolean initSuccess = false;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        InitConfig config = new InitConfig(appId, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);

        AppLog.setEnableLog(false);
        AppLog.init(context, config);

        initSuccess = true;

        Logger.i("TTAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> param) {
        if (initSuccess) {
            Logger.d("TTAnalytics sendCustomEvent");
            // Each map entry becomes a JSON string property; for example, the map {level=3} is
            // sent as {"level":"3"} under the given event name.
            JSONObject jsonData = new JSONObject(param);
            AppLog.onEventV3(event, jsonData);
        } else {
            Logger.e("ttAnalytics send event error:initSuccess is false!");
        }
    }

    @Override
    public void onAppResume(Context context) {

    }

    @Override
    public void onAppPause(Context context) {

    }

    @Override
    public void onAppCreate(Context context) {

    }

    @Override
    public void onAppExit(Context context) {

    }
}
