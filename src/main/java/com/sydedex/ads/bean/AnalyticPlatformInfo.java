package com.sydedex.ads.bean;

/**
 * 统计平台配置，对应 json 配置中 analytics 数组的一项
 */
public class AnalyticPlatformInfo {
    private String platformType;
    private String appId;
    private String appName;
    private String appSecret;
    private String channel;
    /**
     * false unless the config sets it.
     */
    private boolean enable;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
