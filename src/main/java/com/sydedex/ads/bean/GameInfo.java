/*
 * Mutable bean carrying one platform's settings: a platformtype string, the appId, shareAppId and
 * adAppId identifiers, and an enabled flag. Setters store values without validation, so each
 * string stays null until set. toString prints all five fields, with the strings in quotes.
 */
package com.sydedex.ads.bean;

public class GameInfo {
    private String platformtype;
    private String appId;
    private String shareAppId;
    private String adAppId;
    /**
     * Primitive flag, so a fresh instance reports disabled until setEnable(true) is called.
     */
    private boolean enable;

    public String getPlatformtype() {
        return platformtype;
    }

    public void setPlatformtype(String platformtype) {
        this.platformtype = platformtype;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShareAppId() {
        return shareAppId;
    }

    public void setShareAppId(String shareAppId) {
        this.shareAppId = shareAppId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "GameInfo{" +
                "platformtype='" + platformtype + '\'' +
                ", appId='" + appId + '\'' +
                ", shareAppId='" + shareAppId + '\'' +
                ", adAppId='" + adAppId + '\'' +
                ", enable=" + enable +
                '}';
    }
}
