/*
 * Plain data holder for the Android section of the ads configuration. It holds four lists: ad
 * units, analytics platforms, ad platforms and games. Each setter keeps the very list it was
 * given, with no copy or check, and a list never set stays null, so readers must check before
 * iterating.
 */
package com.sydedex.ads.bean;

import java.util.List;

/**
 * json 配置中 systems.android 的内容
 */
public class AndroidAdsConfig {
    private List<AdsInfo> ads;
    private List<AnalyticPlatformInfo> analytics;
    private List<AdPlatformInfo> platform;
    private List<GameInfo> games;

    public List<AdsInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdsInfo> ads) {
        this.ads = ads;
    }

    public List<AnalyticPlatformInfo> getAnalytics() {
        return analytics;
    }

    public void setAnalytics(List<AnalyticPlatformInfo> analytics) {
        this.analytics = analytics;
    }

    public List<AdPlatformInfo> getPlatform() {
        return platform;
    }

    public void setPlatform(List<AdPlatformInfo> platform) {
        this.platform = platform;
    }

    public List<GameInfo> getGames() {
        return games;
    }

    public void setGames(List<GameInfo> games) {
        this.games = games;
    }
}
