/*
 * Adapts the MiMo ad SDK to the BaseAds contract, with working banner and reward-video paths; the
 * interstitial, full-screen and native-express methods only log or do nothing. init records
 * whether the SDK classes are present and starts the SDK, and every load and show method returns
 * early when the classes are absent. A load that finds the SDK not ready re-posts itself to the
 * main looper after five seconds. SDK callbacks arrive in the two inner listeners, which send
 * HippoReport events, forward to the last stored IAdsListener and update the static loaded-id
 * collections that isLoaded reads. A failed load schedules a retry after ten seconds, and a
 * dismissed reward video triggers the next load.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.utils.ClassUtil;
import com.sydedex.ads.utils.DisplayUtil;
import com.sydedex.ads.utils.Logger;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class XiaoMiAds extends BaseAds {

    /**
     * Worker from the most recent loadBanner call, replaced on each call. showBanner only requires
     * it to be non-null, not that its load succeeded.
     */
    private IAdWorker mBannerView;
    /**
     * Static, so it is shared by all instances and by both inner listeners. loadBanner, a ready
     * loadRewardVideo and showRewardVideo each overwrite it, so callbacks go to whichever listener
     * was passed last, not to the one from the request that produced them.
     */
    private static IAdsListener sAdsListener;
    /**
     * Parent layout handed to the SDK for the banner. It is created together with mBannerView in
     * loadBanner, and showBanner later attaches it to mRootView.
     */
    private LinearLayout mLinearLayout;
    /**
     * Set only when init finds the SDK class. While it is false, every load and show method logs a
     * warning and returns.
     */
    private static boolean isXiaomiSDKExist;
    /**
     * Set by the SDK's init-failure callback. The delayed not-ready retries check it when they run
     * and stop re-posting once it is true.
     */
    private static boolean isXiaomiSDKInitFailed;
    /**
     * Reward-video workers keyed by placement id and created lazily. A later load for the same id
     * replaces the earlier worker, and onVideoStart removes the entry.
     */
    private static Map<String, IRewardVideoAdWorker> sRewardVideoAdWorker;
    // ids of the reward videos that have loaded and not yet been shown
    private static final Set<String> sLoadedRewardVideo = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /**
     * Banner workers whose load succeeded, keyed by placement id and created lazily in onAdLoaded.
     * An entry is removed only when a later load for the same id fails.
     */
    private static Map<String, IAdWorker> sLoadedBannerAd;

    /**
     * Returns before touching any state when the SDK class is absent. Otherwise it stores the
     * context that every worker and report later uses, turns off SDK self-update and starts the
     * SDK; the success callback only logs, and the failure callback sets isXiaomiSDKInitFailed.
     */
    @Override
    public void init(Context context, final String appId, final String appSecret, final String appName) {

        if (!ClassUtil.classExist("com.miui.zeus.mimo.sdk.MimoSdk")) {
            Logger.w("XiaoMiAds init error: xiaomi-sdk is not exist!");
            return;
        }
        isXiaomiSDKExist = true;
        sContext = context;
        Logger.d("XiaoMiAds set context success!");
        MimoSdk.setEnableUpdate(false);
        MimoSdk.init(context, appId, appSecret, appName, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
                // The secret is masked in the log; only the app id and name appear.
                Logger.i("XiaoMiAds init success：" + "appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
            }

            @Override
            public void onSdkInitFailed() {
                Log.e("hippo_sdk", "HippoSDK XiaoMiAds init failed：" + "appId=" + appId + ", appSeceret=***" + ", appName=" + appName);
                isXiaomiSDKInitFailed = true;
            }
        });
    }

    /**
     * When the SDK is ready, this creates a fresh layout and worker and calls loadAndShow into
     * that layout; results arrive in MimoSdkBannerListener. When the SDK is not ready, it re-posts
     * itself after 5000 ms through the Activity's UI thread. super.loadBanner runs before the
     * readiness check, so it runs again on every retry.
     */
    @Override
    public void loadBanner(final String hippoAdId, final String adId, final int width, final int height, final IAdsListener adsListener) {

        if (!isXiaomiSDKExist) {
            Logger.w("loadBanner xiaomi sdk is not exist!");
            return;
        }
        super.loadBanner(hippoAdId, adId, width, height, adsListener);
        sAdsListener = adsListener;
        try {
            if (MimoSdk.isSdkReady()) {
                Logger.d("Xiaomi loadBanner. ");

                mLinearLayout = new LinearLayout(sContext);
                mBannerView = AdWorkerFactory.getAdWorker(sContext, mLinearLayout, new MimoSdkBannerListener(hippoAdId, adId), AdType.AD_BANNER);
                // Hides the root view, which may still hold an earlier banner's layout, until
                // showBanner attaches the new one.
                mRootView.setVisibility(View.INVISIBLE);
                mBannerView.loadAndShow(adId);

            } else {
                Logger.d("Xiaomi loadBanner sdk is ready: false");
                // SDK not ready yet: try again later on the UI thread
                Runnable timerTask = new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread needs an Activity; with any other context the retry chain
                        // ends here with a warning.
                        if (sContext instanceof Activity) {
                            ((Activity) sContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked when the retry runs rather than when it is posted,
                                    // so an init failure reported during the wait stops the chain.
                                    if (!isXiaomiSDKInitFailed) {
                                        loadBanner(hippoAdId, adId, width, height, adsListener);
                                    }
                                }
                            });
                        } else {
                            Logger.w("Xiaomi loadBanner error: sContext is not Activity");
                        }
                    }
                };
                new Handler(Looper.getMainLooper()).postDelayed(timerTask, 5000);
            }
        } catch (Exception e) {
            // Any exception from the SDK is logged and swallowed; no listener is told.
            Logger.w("Xiaomi loadBanner error:" + e.getMessage());
        }

    }

    /**
     * Only logs. Nothing is loaded or recorded, and the listener is never called.
     */
    @Override
    public void loadInterstitial(String hippoAdId, String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("loadInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi loadInterstitial. ");
    }

    /**
     * When the SDK is ready, this creates a worker for adId, stores it in place of any earlier
     * worker for that id and starts the load; the listener marks the id as loaded in onAdLoaded.
     * The listener is stored only on this path, so a not-ready call leaves sAdsListener unchanged.
     * The retry is posted every 5000 ms until the SDK is ready or init fails.
     */
    @Override
    public void loadRewardVideo(final String hippoAdId, final String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("loadRewardVideo xiaomi sdk is not exist!");
            return;
        }
        try {
            if (MimoSdk.isSdkReady()) {
                sAdsListener = adsListener;
                Logger.d("Xiaomi loadRewardVideo. ");
                IRewardVideoAdWorker rewardVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(sContext, adId, AdType.AD_REWARDED_VIDEO);
                if (sRewardVideoAdWorker == null) {
                    sRewardVideoAdWorker = new ConcurrentHashMap<>();
                }

                sRewardVideoAdWorker.put(adId, rewardVideoAdWorker);

                // Set before load() so the load's callbacks reach a listener that carries both
                // ids.
                rewardVideoAdWorker.setListener(new MimoSdkRewardVideoListener(hippoAdId, adId));
                rewardVideoAdWorker.load();
            } else {
                Logger.d("Xiaomi loadRewardVideo sdk is ready: false");
                // SDK not ready yet: try again later
                Runnable timerTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!isXiaomiSDKInitFailed) {
                            loadRewardVideo(hippoAdId, adId, adsListener);
                        }
                    }
                };
                new Handler(Looper.getMainLooper()).postDelayed(timerTask, 5000);
            }
        } catch (Exception e) {
            // Logs the exception's cause alongside the message, and tells no listener.
            Log.e("hippo_sdk", "Xiaomi loadRewardVideo error:" + e.getMessage(), e.getCause());
        }
    }

    /**
     * Only logs; nothing is loaded and the listener is never called.
     */
    @Override
    public void loadFullScreenVideo(String hippoAdId, String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("loadFullScreenVideo xiaomi sdk is not exist!");
            return;
        }

        Logger.d("Xiaomi loadFullScreenVideo. ");
    }

    /**
     * Clears mRootView first, so a call without a banner worker leaves the area empty. With a
     * worker and layout from loadBanner, this sizes the layout to the full screen width at the
     * mWidth:mHeight ratio of the inherited fields. It pins the layout to the top for
     * BannerPosition.TOP and to the bottom for any other value, including null, then makes
     * mRootView visible.
     */
    @Override
    public void showBanner(final Activity activity, final String hippoAdId, final String adId, final BannerPosition position, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("showBanner xiaomi sdk is not exist!");
            return;
        }

        mRootView.removeAllViews();
        if (mBannerView != null && mLinearLayout != null) {
            Logger.d("Xiaomi showBanner. ");
            try {
                Point screenMetrics = DisplayUtil.getScreenMetrics(activity);
                int width = screenMetrics.x;
                // keep the banner's aspect ratio at full screen width
                int height = (int) ((mHeight * 1.0 / mWidth * 1.0) * width);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                Logger.v("height:" + (screenMetrics.y) + ", width:" + screenMetrics.x + ",width / height = " + ((1.0 * width) / (1.0 * height)));

                if (BannerPosition.TOP.equals(position)) {
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    Logger.v("It is phone height：" + height);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                mRootView.addView(mLinearLayout, layoutParams);
                mRootView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("hippo_sdk", "Xiaomi showBanner error:" + e.getMessage());
            }

        }
    }

    /**
     * Removes the banner layout but keeps mBannerView, mLinearLayout and the sLoadedBannerAd
     * entry. isLoaded therefore still reports the banner, and a later showBanner re-attaches the
     * same layout.
     */
    @Override
    public void hideBanner() {
        if(!isXiaomiSDKExist){
            Logger.w("hideBanner xiaomi sdk is not exist!");
            return;
        }
        if (mRootView != null) {
            Logger.d("Xiaomi hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    /**
     * Only logs; nothing is shown and the listener is never called.
     */
    @Override
    public void showInterstitial(Activity activity, String hippoAdId, String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("showInterstitial xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showInterstitial. ");
    }

    /**
     * Plays the stored worker for adId if one exists; otherwise it returns without any listener
     * call. The listener passed here replaces sAdsListener even when nothing is shown.
     */
    @Override
    public void showRewardVideo(Activity activity, final String hippoAdId, final String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("showRewardVideo xiaomi sdk is not exist!");
            return;
        }
        sAdsListener = adsListener;
        if (sRewardVideoAdWorker != null && sRewardVideoAdWorker.containsKey(adId)) {
            Logger.d("Xiaomi showRewardVideo. ");
            try {
                sRewardVideoAdWorker.get(adId).show();
            } catch (Exception e) {
                // Any exception from show() is only logged.
                Log.e("hippo_sdk", "Xiaomi showRewardVideo error:" + e.getMessage(), e.getCause());
            }
        }
    }

    /**
     * Only logs; nothing is shown and the listener is never called.
     */
    @Override
    public void showFullScreenVideo(Activity activity, String hippoAdId, String adId, IAdsListener adsListener) {
        if(!isXiaomiSDKExist){
            Logger.w("showFullScreenVideo xiaomi sdk is not exist!");
            return;
        }
        Logger.d("Xiaomi showFullScreenVideo. ");
    }

    /**
     * Returns true when adId has a reward video that has loaded and not yet started, or a banner
     * whose last load succeeded. Ids of other ad types are never recorded, so they give false. It
     * reads only static collections, so the answer covers loads made through any instance.
     */
    @Override
    public boolean isLoaded(String adId) {
        if (sLoadedRewardVideo.contains(adId)) {
            return true;
        }
        if (sLoadedBannerAd != null && sLoadedBannerAd.containsKey(adId)) {
            return true;
        }
        return false;
    }

    /**
     * Native express ads are not handled here; this method and the two after it do nothing and
     * call no listener.
     */
    @Override
    public void setNativeExpressPosition(String hippoAdId, String adId, int x, int y, final IAdsListener adsListener) {

    }

    @Override
    public void showNativeExpressAd(final Activity activity, String hippoAdId, String adId, final IAdsListener adsListener) {

    }

    @Override
    public void hideNativeExpressAd() {
    }

    /**
     * Receives one banner worker's callbacks and carries the report id and placement id, which the
     * outer class does not keep per load. It is an inner class because it reads the instance's
     * mRootView, mWidth, mHeight and mBannerView.
     */
    public class MimoSdkBannerListener implements MimoAdListener {

        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkBannerListener(String hippoAdId, String placementId) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        /**
         * 广告展示
         */
        @Override
        public void onAdPresent() {
            Logger.v("Xiaomi showBanner onAdPresent");
        }

        /**
         * 广告点击
         */
        @Override
        public void onAdClick() {
            Logger.v("Xiaomi showBanner onAdClick");
            Map<String, String> props = new HashMap<>();
            props.put("adType", "banner");
            props.put("hippoAdId", mHippoAdId);
            props.put("platform", "xiaomi");
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", props);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "banner");
            }
        }

        /**
         * 广告关闭
         */
        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showBanner onAdDismissed");
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "banner", "");
            }
        }

        /**
         * 广告错误回调
         */
        @Override
        public void onAdFailed(String message) {
            // The callback gives only a message, so the same fixed code is reported for every
            // failure.
            int errCode = 10086;
            Logger.e("Xiaomi loadBannerAd failed errCode:" + errCode + ", message:" + message);
            Map<String, String> props = new HashMap<>();
            props.put("adType", "banner");
            props.put("platform", "xiaomi");
            props.put("status", "failed");
            props.put("hippoAdId", mHippoAdId);
            props.put("message", "errCode:" + errCode + ", message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", props);

            // Dropping the id makes isLoaded false for this placement.
            if (sLoadedBannerAd != null) {
                sLoadedBannerAd.remove(mPlacementId);
            }

            // mRootView is shared, so this clears any banner currently attached.
            mRootView.removeAllViews();

            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "banner", errCode, message);
            }

            // retry loading the banner after a delay
            Runnable timerTask = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> props = new HashMap<>();
                    props.put("adType", "banner");
                    props.put("hippoAdId", mHippoAdId);
                    props.put("platform", "xiaomi");
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", props);

                    loadBanner(mHippoAdId, mPlacementId, mWidth, mHeight, sAdsListener);
                }
            };
            new Handler(Looper.getMainLooper()).postDelayed(timerTask, 10000);
        }

        /**
         * 广告加载完成
         */
        @Override
        public void onAdLoaded(int size) {
            Logger.d("Xiaomi BannerAds load success");
            Map<String, String> props = new HashMap<>();
            props.put("adType", "banner");
            props.put("platform", "xiaomi");
            props.put("status", "success");
            props.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", props);

            if (sLoadedBannerAd == null) {
                sLoadedBannerAd = new ConcurrentHashMap<>();
            }

            // Stores whatever mBannerView holds at callback time, which is the worker from the
            // latest loadBanner call.
            if (sLoadedBannerAd != null && mBannerView != null) {
                sLoadedBannerAd.put(mPlacementId, mBannerView);
            }
            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "banner");
            }
        }

        /**
         * 激励视频成功
         */
        @Override
        public void onStimulateSuccess() {
            // Only logged for banners; no listener call is made.
            Logger.v("Xiaomi showBanner onStimulateSuccess");
        }
    }

    /**
     * Drives the reward-video lifecycle for one placement. onAdLoaded marks the id as loaded,
     * onVideoStart consumes it, onAdDismissed loads the next video, and onAdFailed retries after
     * ten seconds.
     */
    public class MimoSdkRewardVideoListener implements MimoRewardVideoListener {

        private String mHippoAdId;
        private String mPlacementId;

        public MimoSdkRewardVideoListener(String hippoAdId, String placementId) {
            mHippoAdId = hippoAdId;
            mPlacementId = placementId;
        }

        @Override
        public void onVideoStart() {
            Logger.v("Xiaomi showRewardVideo onVideoStart");
            Map<String, String> props = new HashMap<>();
            props.put("adType", "rewardVideo");
            props.put("platform", "xiaomi");
            props.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", props);
            // Removing both the worker and the loaded mark at start makes isLoaded and
            // showRewardVideo treat the id as empty until the next load completes.
            if (sRewardVideoAdWorker != null) {
                sRewardVideoAdWorker.remove(mPlacementId);
            }
            sLoadedRewardVideo.remove(mPlacementId);

            if (sAdsListener != null) {
                sAdsListener.hippoAdsShown(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onVideoPause() {
            Logger.v("Xiaomi showRewardVideo onVideoPause");
        }


        @Override
        public void onVideoComplete() {
            // The only completion signal forwarded to the listener; onStimulateSuccess just logs.
            Logger.v("Xiaomi showRewardVideo onVideoComplete");
            if (sAdsListener != null) {
                sAdsListener.hippoAdsVideoComplete(mHippoAdId, "rewardVideo", "");
            }
        }

        @Override
        public void onAdPresent() {
            Logger.v("Xiaomi showRewardVideo onAdPresent");

        }

        @Override
        public void onAdClick() {
            Logger.v("Xiaomi showRewardVideo onAdClick");
            Map<String, String> props = new HashMap<>();
            props.put("adType", "rewardVideo");
            props.put("platform", "xiaomi");
            props.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", props);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsClicked(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onAdDismissed() {
            Logger.v("Xiaomi showRewardVideo onAdDismissed");
            Map<String, String> props = new HashMap<>();
            props.put("adType", "rewardVideo");
            props.put("platform", "xiaomi");
            props.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", props);

            if (sAdsListener != null) {
                sAdsListener.hippoAdsClosed(mHippoAdId, "rewardVideo", "");
            }

            // preload the next reward video
            loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
        }

        @Override
        public void onAdFailed(String message) {
            // Same fixed code as the banner path, because only a message is given.
            int errCode = 10086;
            Logger.e("Xiaomi loadRewardVideoAd error: message:" + message + ", adId:" + mPlacementId);
            Map<String, String> props = new HashMap<>();
            props.put("adType", "rewardVideo");
            props.put("platform", "xiaomi");
            props.put("status", "failed");
            props.put("hippoAdId", mHippoAdId);
            props.put("message", "message:" + message);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", props);
            // Clearing the mark keeps isLoaded false for this id while the retry is pending.
            sLoadedRewardVideo.remove(mPlacementId);

            if (sAdsListener != null) {
                sAdsListener.hippoAdsError(mHippoAdId, "rewardVideo", errCode, message);
            }

            // retry loading the reward video after a delay
            Runnable timerTask = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> props = new HashMap<>();
                    props.put("adType", "rewardVideo");
                    props.put("hippoAdId", mHippoAdId);
                    HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", props);

                    loadRewardVideo(mHippoAdId, mPlacementId, sAdsListener);
                }
            };
            // A retry that fails again comes back to this callback and schedules another, so
            // retries repeat every ten seconds until a load succeeds or the call path returns
            // early.
            new Handler(Looper.getMainLooper()).postDelayed(timerTask, 10000);
        }

        @Override
        public void onAdLoaded(int size) {
            Logger.d("Xiaomi RewardVideoAds load success");
            // Marked before any reporting, so a listener that calls isLoaded from hippoAdsLoaded
            // already sees true.
            sLoadedRewardVideo.add(mPlacementId);
            Map<String, String> props = new HashMap<>();
            props.put("adType", "rewardVideo");
            props.put("platform", "xiaomi");
            props.put("status", "success");
            props.put("hippoAdId", mHippoAdId);
            HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", props);
            if (sAdsListener != null) {
                sAdsListener.hippoAdsLoaded(mHippoAdId, "rewardVideo");
            }
        }

        @Override
        public void onStimulateSuccess() {
            Logger.v("Xiaomi showRewardVideo onStimulateSuccess");
        }
    }


}
