/*
 * Callbacks for one ad's lifecycle, each tagged with the ad id and its type as a string.
 */
package com.sydedex.ads.listener;

public interface IAdsListener {
    void hippoAdsLoaded(String hippoAdsId, String adType);  //广告加载完成

    void hippoAdsShown(String hippoAdsId, String adType);     //广告展示

    void hippoAdsClicked(String hippoAdsId, String adType);   //广告被点击

    /**
     * The reward outcome arrives as a String, not a boolean, both here and on completion.
     */
    void hippoAdsClosed(String hippoAdsId, String adType, String rewardEffective);     //广告关闭-激励视频参数：是否有效

    void hippoAdsError(String hippoAdsId, String adType, int errorCode, String errorMessage);  //广告加载异常

    void hippoAdsVideoComplete(String hippoAdsId, String adType, String rewardValidity);   //广告播放完成，是否有效

}
