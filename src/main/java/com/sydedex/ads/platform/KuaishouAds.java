/*
 * Loads and shows Kuaishou interaction ads for the interstitial, reward video and full-screen
 * video slots, which all share one load path and one show path keyed by placement id. A successful
 * load caches one ad per placement in adsMap. Showing attaches callbacks and starts the ad; the ad
 * leaves the cache when its video starts, and dismissing it triggers a fresh load. Every failed
 * load is reported, passed to the listener and retried five seconds later with no limit. The
 * banner and native express methods are empty.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.Logger;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.ProductInfo;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KuaishouAds extends BaseAds {

    /**
     * Holds one cached ad per placement id, and a later successful load for the same id replaces
     * the earlier one; presence here is exactly what isLoaded reports.
     */
    private Map<String, IInteractionAd> adsMap = new HashMap<>();

    @Override
    public void init(final Context context, String appId, String appSecret, String appName) {
        // Kept so the report events sent from SDK callbacks have a context to use.
        sContext = context;
        ProductInfo productInfo = new ProductInfo();
        productInfo.appId = appId;
        productInfo.name = appName;
        // Debug logging is switched on unconditionally, whatever the build.
        KsAdSDK.setDebugLogEnable(true);
        KsAdSDK.init(context, productInfo, new AdContainerDefine.AdContainerTypeBuilder[0]);
        Logger.i("KuaishouAds init success：appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
    }

    @Override
    public void loadInterstitial(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // The three load methods differ only in the adType label used in reports and listener
        // calls; the SDK request is the same interaction ad load for all of them.
        loadAd(hippoAdsId, placementId, listener, "interstitial");
    }

    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        loadAd(hippoAdsId, placementId, listener, "rewardVideo");
    }

    @Override
    public void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener listener) {
        loadAd(hippoAdsId, placementId, listener, "fullScreenVideo");
    }

    @Override
    public void showInterstitial(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // As with loading, each show method only supplies its adType label to the shared show
        // path.
        showAd(activity, hippoAdsId, placementId, listener, "interstitial");
    }

    @Override
    public void showRewardVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        showAd(activity, hippoAdsId, placementId, listener, "rewardVideo");
    }

    @Override
    public void showFullScreenVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {
        showAd(activity, hippoAdsId, placementId, listener, "fullScreenVideo");
    }

    @Override
    public void showBanner(Activity activity, String hippoAdsId, String placementId, BannerPosition bannerPosition, IAdsListener adsListener) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int x, int y, IAdsListener adsListener) {

    }

    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener adsListener) {

    }

    @Override
    public void hideNativeExpressAd() {

    }

    @Override
    public boolean isLoaded(String placementId) {
        // Returns true from a successful load until that ad's video starts; an ad that is shown
        // but never starts its video still counts as loaded.
        return adsMap.get(placementId) != null;
    }

    private void loadAd(final String hippoAdsId, final String placementId, final IAdsListener listener, final String adType) {
        // The placement id must be a decimal integer string: "1234" becomes scene 1234, while a
        // non-numeric id throws NumberFormatException before any request, report or callback.
        AdScene scene = new AdScene(Integer.parseInt(placementId));
        // Requests a single ad; only the first item of the returned list is ever used.
        scene.adNum = 1;
        KsAdSDK.getAdManager().loadInteractionAd(scene, new IAdRequestManager.InteractionAdListener() {
            @Override
            public void onInteractionAdLoad(int code, String message, List<IInteractionAd> interactionAdList) {
                // Success requires code 1 and a non-empty list; any other code, or a null or empty
                // list, takes the failure path.
                if (code != 1 || interactionAdList == null || interactionAdList.size() <= 0) {
                    Logger.e("Bytedance loadInteractionAd error:code=" + code + ", message:" + message);
                    Map<String, String> adParam = new HashMap<>();
                    adParam.put("adType", adType);
                    adParam.put("platform", "kuaishou");
                    adParam.put("status", "failed");
                    adParam.put("hippoAdId", hippoAdsId);
                    adParam.put("message", "errCode:" + code + ", message:" + message);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", adParam);
                    // The retry is scheduled after the listener hears of the error, so the same
                    // listener may later get hippoAdsLoaded for this id.
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, adType, code, message);
                    }
                    // retry
                    loadAdLater(hippoAdsId, placementId, listener, adType);
                    return;
                }

                Logger.d(String.format("KuaishouAds load success, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));
                IInteractionAd interstitialAd = interactionAdList.get(0);
                // Overwrites any ad still cached for this placement.
                adsMap.put(placementId, interstitialAd);

                Map<String, String> adParam = new HashMap<>();
                adParam.put("adType", adType);
                adParam.put("platform", "kuaishou");
                adParam.put("status", "success");
                adParam.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", adParam);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, adType);
                }
            }
        });
    }

    private void showAd(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener, final String adType) {
        IInteractionAd interstitialAd = adsMap.get(placementId);
        // Showing with nothing cached only logs a warning, with no listener call and no new load.
        if (interstitialAd == null) {
            Logger.w(String.format("NO ad is filled, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));
            return;
        }
        // The interaction listener is set again on each show, so callbacks use the ids, adType and
        // listener from the latest show call.
        interstitialAd.setAdInteractionListener(new IInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.v(String.format("KuaishouAds showAd onAdClicked, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));
                Map<String, String> adParam = new HashMap<>();
                adParam.put("adType", adType);
                adParam.put("hippoAdId", hippoAdsId);
                adParam.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", adParam);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, adType);
                }
            }

            @Override
            public void onPageDismiss() {
                Logger.v(String.format("KuaishouAds showAd onPageDismiss, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));

                // The ad was already removed from the cache when its video started; reporting the
                // close and then reloading refills the placement without the caller asking.
                Map<String, String> adParam = new HashMap<>();
                adParam.put("adType", adType);
                adParam.put("hippoAdId", hippoAdsId);
                adParam.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", adParam);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, adType, "");
                }
                // auto load next ad
                loadAd(hippoAdsId, placementId, listener, adType);
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayEnd, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));
                // Unlike start, click and close, completion sends no report event and only informs
                // the listener.
                if (listener != null) {
                    listener.hippoAdsVideoComplete(hippoAdsId, adType, "");
                }
            }

            @Override
            public void onVideoPlayStart() {
                Logger.v(String.format("KuaishouAds showAd onVideoPlayStart, adType:%s, hippoAdsId:%s, placementId:%s", adType, hippoAdsId, placementId));
                Map<String, String> adParam = new HashMap<>();
                adParam.put("adType", adType);
                adParam.put("hippoAdId", hippoAdsId);
                adParam.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", adParam);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, adType);
                }
                // Removing the ad when playback starts makes isLoaded false, so a second show on
                // this placement finds nothing until the reload after dismissal succeeds.
                adsMap.remove(placementId);
            }
        });
        // Any orientation other than portrait, such as landscape or undefined, is passed as false.
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        interstitialAd.showInteractionAd(activity, isPortrait);
    }

    private void loadAdLater(final String hippoAdsId, final String placementId, final IAdsListener listener, final String adType) {
        // The retry sends its own report before loading again; if that load also fails, it
        // schedules yet another retry, so attempts repeat every five seconds until one succeeds.
        Runnable timerTask = new Runnable() {
            @Override
            public void run() {
                Map<String, String> adParam = new HashMap<>();
                adParam.put("adType", adType);
                adParam.put("hippoAdId", hippoAdsId);
                adParam.put("platform", "kuaishou");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", adParam);
                // do load
                loadAd(hippoAdsId, placementId, listener, adType);
            }
        };
        // Posting to the main looper runs the retry on the main thread, 5000 ms later, whatever
        // thread delivered the failed result.
        new Handler(Looper.getMainLooper()).postDelayed(timerTask, 5000);
    }

}
