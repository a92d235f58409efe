package com.sydedex.ads.listener;

public interface IAdsListener {
    void hippoAdsLoaded(String adType, String adInfo);  //广告加载完成

    void hippoAdsShown(String adType,String adInfo);     //广告展示

    void hippoAdsClicked(String adType,String adInfo);   //广告被点击

    void hippoAdsClosed(String adType,String adInfo, String rewardEffective);     //广告关闭-激励视频参数：是否有效

    void hippoAdsError(String adType,String adInfo, int errorCode, String errorMessage);  //广告加载异常

    void hippoAdsVideoComplete(String adType,String adInfo, String rewardValidity);   //广告播放完成，是否有效

}
