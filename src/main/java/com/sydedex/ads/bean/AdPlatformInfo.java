package com.sydedex.ads.bean;

/**
 * 广告平台配置，对应 json 配置中 platform 数组的一项
 */
public class AdPlatformInfo {
    /**
     * Matches the platformType of AdBean and of the analytics entries for this platform.
     */
    private String platformType;
    private String appId;
    private String secret;
    private String appName;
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

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
