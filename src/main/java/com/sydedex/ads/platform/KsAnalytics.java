/*
 * Adapts the BaseAnalytics hooks to TurboAgent: init builds a TurboConfig from the given app id,
 * name and channel and starts the agent, and onAppResume reports app activation. The other hooks
 * and custom events do nothing here.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

public class KsAnalytics extends BaseAnalytics {
    /**
     * Counts onAppResume calls on this instance, so activation is reported only once.
     */
    private int resumeCount = 0;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        TurboAgent.init(TurboConfig.TurboConfigBuilder
                .create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(channel)
                .setEnableDebug(true)
                .build());
        Logger.i("KsAnalytics init success: appid=" + appId + ", appName=" + appName + ", channel=" + channel);
    }

    @Override
    public void onAppResume(Context context) {
        // Only the first resume after construction calls onAppActive; for example, three resumes
        // give one call and leave resumeCount at 3.
        if (resumeCount == 0) {
            TurboAgent.onAppActive();
            Logger.d("KsAnalytics onAppResume, call onAppActive.");
        }
        resumeCount++;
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
    public void sendCustomEvent(Context context, String event, Map<String, String> param) {

    }
}
