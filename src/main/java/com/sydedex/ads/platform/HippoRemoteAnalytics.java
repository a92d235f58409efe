/*
 * Forwards custom events to HippoConfigAnalytics once init has run, choosing the overload with or
 * without a parameter map; the lifecycle hooks do nothing.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.sydedex.remoteanalytics.analytics.HippoConfigAnalytics;

import java.util.Map;

public class HippoRemoteAnalytics extends BaseAnalytics{

    /**
     * Static, so every instance shares it; it is set after the SDK init call returns and is never
     * cleared.
     */
    private static boolean initSuccess = false;
    HippoConfigAnalytics hippoConfigAnalytics = HippoConfigAnalytics.getInstance();

    @Override
    public void init(Context context, String appId, String appSecret, String channel) {
        HippoConfigAnalytics.init(context, appId, appSecret, channel);
        initSuccess = true;
        Logger.i("HippoRemoteAnalytics init success: appId=" + appId + ", appSecret=***" + ", channel=" + channel);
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

    @Override
    public void sendCustomEvent(Context context, String eventName, Map<String, String> param) {
        if (initSuccess) {
            // A null or empty map sends the event by name only, while a map with even one entry
            // takes the parameter overload.
            if (param != null && param.size() >= 1) {
                Logger.d("HippoRemoteAnalytics sendCustomEvent event：" + eventName);
                HippoConfigAnalytics.sendEvent(eventName, param);
            } else {
                Logger.d("HippoRemoteAnalytics sendCustomEvent no param event：" + eventName);
                HippoConfigAnalytics.sendEvent(eventName);
            }
        } else {
            // Events sent before init are logged and dropped, not queued for later.
            Logger.e("HippoRemoteAnalytics send event failed. error: initSuccess false.");
        }
    }
}
