/*
 * Stand-in for the Kwai monitor SDK (com.kwai.monitor.log), written for this project
 * from its callers (KsAnalytics), not from the vendor's code.
 * Holds the values given to its builder, for TurboAgent.init.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    Context context;
    String appId;
    String appName;
    String appChannel;
    boolean enableDebug;

    public static class TurboConfigBuilder {
        private final TurboConfig mConfig = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            TurboConfigBuilder builder = new TurboConfigBuilder();
            builder.mConfig.context = context;
            return builder;
        }

        public TurboConfigBuilder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            mConfig.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            mConfig.enableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return mConfig;
        }
    }
}
