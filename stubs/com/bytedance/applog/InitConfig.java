/*
 * Stand-in for the ByteDance applog SDK (com.bytedance.applog), written for this
 * project from its callers (TTAnalytics), not from the vendor's code.
 * Holds the values AppLog.init is started with.
 */
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }
}
