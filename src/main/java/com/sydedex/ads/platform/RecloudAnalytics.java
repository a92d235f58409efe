/*
 * Wires the BaseAnalytics hooks to the Tracking SDK. init starts it with the app id as key plus a
 * channel, and the lifecycle hooks only log. onAppExit also shuts the SDK down, and custom events
 * are not sent.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

public class RecloudAnalytics extends BaseAnalytics {
    /**
     * Because this flag is static, all instances share it, and it stays true once any instance has
     * run init.
     */
    private static boolean initSuccess = false;

    @Override
    public void init(Context context, String appId, String appName, String channel){
        // A null or empty channel becomes "_default_" before it reaches Tracking and the log line.
        if (channel == null || "".equals(channel)) {
            channel = "_default_";
        }

        Tracking.initWithKeyAndChannelId(context, appId, channel);

        initSuccess = true;
        Logger.i("RecloudAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void onAppResume(Context context) {
        Logger.d("RecloudAnalytics onAppResume");
    }

    @Override
    public void onAppPause(Context context) {
        Logger.d("RecloudAnalytics onAppPause");
    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("RecloudAnalytics onAppCreate");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("RecloudAnalytics onAppExit");
        Tracking.exitSdk();
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> param) {

    }
}
