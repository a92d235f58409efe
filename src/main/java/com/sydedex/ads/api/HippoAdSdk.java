/*
 * Exposes a static facade that a game calls to set up several ad, analytics and game platforms
 * from one JSON config, and then to route each ad request by a game-defined ad ID. init gets the
 * config from local storage or the network. initPlatformInfo parses it into the shared static
 * lists and, on the Activity's UI thread, registers analytics reporters, creates one BaseAds per
 * enabled platform type in sAdPlatformInstances, marks the status SUCCESS and notifies the init
 * listener. Ad methods find the AdsInfo entry whose adUnitId equals the requested ID, walk its
 * AdBean units in order and call the BaseAds registered for each unit's platform type. Until a
 * config has been parsed, sAds stays null and every ad method returns early, so nothing can be
 * loaded or shown before init finishes.
 */
package com.sydedex.ads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.everyplay.Everyplay.Everyplay;
import com.everyplay.Everyplay.IEveryplayListener;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.InitSdkStatus;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.listener.IRecordListener;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.model.AdsModel;
import com.sydedex.ads.platform.ByteDanceAds;
import com.sydedex.ads.platform.DouYinShare;
import com.sydedex.ads.platform.HippoRemoteAnalytics;
import com.sydedex.ads.platform.KsAnalytics;
import com.sydedex.ads.platform.KuaishouAds;
import com.sydedex.ads.platform.RecloudAnalytics;
import com.sydedex.ads.platform.SSGame;
import com.sydedex.ads.platform.TTAnalytics;
import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.XiaoMiAds;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.ads.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;
import com.sydedex.remoteanalytics.analytics.HippoConfigAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HippoAdSdk {

    /**
     * Lifecycle state: UNINIT until init runs, INITIALIZING while the config is fetched and
     * parsed, then SUCCESS or FAILURE. Writes in the callbacks happen under the class lock, which
     * lets checkSDKInited decide between calling back now and waiting.
     */
    private static InitSdkStatus sInitSdkStatus = InitSdkStatus.UNINIT;

    /**
     * Set by init and kept for the life of the process. It is the Context passed to every
     * HippoReport event and, when it is an Activity, the object whose UI thread receives the
     * banner and native-express work. It is null before init, and it is passed on as is.
     */
    private static Context sContext;
    /**
     * Ad entries from the parsed config, each with a game-defined adUnitId and an ordered list of
     * platform units. A null value means no config has been parsed yet, and every ad method checks
     * for it first.
     */
    private static List<AdsInfo> sAds;
    private static List<AnalyticPlatformInfo> sAnalytics;
    private static List<AdPlatformInfo> sAdPlatforms;
    private static List<GameInfo> sGames;
    /**
     * Filled by initAdsPlatform with at most one instance per platform type string, because a
     * later enabled entry of the same type replaces the earlier one through put. Every ad call
     * resolves a unit's platform type through this map and skips the unit when the key is missing.
     */
    private static Map<String, BaseAds> sAdPlatformInstances; // adPlatformName --- 平台实例的映射
    /**
     * Passed to the platform at the moment of each ad call, so replacing it affects only calls
     * made afterwards.
     */
    private static IAdsListener sAdsListener; // 广告回调
    /**
     * Platform type of the last banner that showBannerAds dispatched. hideBanner uses it, and
     * nothing here clears it.
     */
    private static String sShownBannerPlatform;
    /**
     * Platform type of the last native-express ad that showNativeExpressAd dispatched.
     * hideNativeExpressAd reads it.
     */
    private static String sShownNativeExpressPlatform;

    /**
     * Replaced both by init and by checkSDKInited. The success and failure callbacks read it
     * inside the class lock, so the listener that is current at that moment is the one notified.
     */
    private static IHippoSDKInitListener sInitListener = null;

    /**
     * Only takes effect when called before init, because init reads
     * ConstantConfig.isGetJsonConfigFromLocal once to choose between the local and the network
     * config source.
     */
    public static void setJsonConfigFromLocal() {
        ConstantConfig.isGetJsonConfigFromLocal = true;
    }

    public static void setHippoSDKInitListener(IHippoSDKInitListener initListener) {
        sInitListener = initListener;
    }

    /**
     * Synchronized on the class, the same lock the init callbacks take around the status change
     * and notification. A listener passed here is therefore either answered at once from the final
     * status or stored and called when init completes, with no window in which it misses the
     * result. A FAILURE reported here always uses code 500 and "unknown", because the original
     * failure reason is not kept. Passing null does nothing.
     */
    public static synchronized void checkSDKInited(IHippoSDKInitListener hippoSDKInitListener) {
        if (hippoSDKInitListener != null) {
            if (sInitSdkStatus.equals(InitSdkStatus.SUCCESS)) {
                hippoSDKInitListener.onSuccess();
            } else if (sInitSdkStatus.equals(InitSdkStatus.FAILURE)) {
                hippoSDKInitListener.onFailure(500, "unknown");
            } else {
                setHippoSDKInitListener(hippoSDKInitListener);
            }
        }
    }

    /**
     * Stored in ConstantConfig, where the platform code can read it later.
     */
    public static void setUserId(String userId) {
        ConstantConfig.userId = userId;
    }

    /**
     * Sets a ConstantConfig flag. There is no call here that clears it.
     */
    public static void setShouldVerifyRewarded() {
        ConstantConfig.shouldVerifyRewarded = true;
    }

    /**
     * 初始化，context 需为 Activity
     */
    public static void init(final Context context, IHippoSDKInitListener hippoSDKInitListener) {
        // The status and listener are set without the lock, before any asynchronous work starts. A
        // later checkSDKInited call therefore sees INITIALIZING and stores its listener in place
        // of this one.
        sInitSdkStatus = InitSdkStatus.INITIALIZING;
        sContext = context;
        sInitListener = hippoSDKInitListener;

        // The local path reads and parses the config synchronously on the caller's thread. The
        // network path parses it later, in the request's success callback.
        if (ConstantConfig.isGetJsonConfigFromLocal) {
            Logger.d("HippoAdSdk init getJsonConfigFromLocal:isGetJsonConfigFromLocal is true!");
            String jsonConfig = AdsModel.getJsonConfigFromLocal(context);
            initPlatformInfo(context, jsonConfig, hippoSDKInitListener);
        } else {
            Logger.i("hippo_sdk_version_name:1.2.7, hippo_sdk_version_code:27");
            AdsModel.getJsonConfigFromNetwork(context, new IRequestJsonConfigListener() {
                @Override
                public void onFailure(int errCode, String errMessage) {
                    // The lock pairs with checkSDKInited, so a listener registered there during
                    // the request still receives this failure.
                    synchronized (HippoAdSdk.class) {
                        sInitSdkStatus = InitSdkStatus.FAILURE;
                        Log.e("hippo_sdk", "Hippo config parse failed, errCode:" + errCode
                                + ", errMessage:" + errMessage);
                        if (sInitListener != null) {
                            sInitListener.onFailure(errCode, errMessage);
                        }
                    }
                }

                @Override
                public void onSuccess(String jsonConfig) {
                    // Parsing and platform setup continue in initPlatformInfo, which is the same
                    // step the local-config path reaches directly.
                    initPlatformInfo(context, jsonConfig, hippoSDKInitListener);
                }
            });
        }
    }

    private static void initPlatformInfo(final Context context, String jsonConfig, IHippoSDKInitListener hippoSDKInitListener) {
        // A null result covers a missing, empty or unparsable config. Initialization then ends in
        // FAILURE with code 500 before any static list is assigned.
        AndroidAdsConfig androidAdsConfig = AdsModel.getJsonConfig(jsonConfig);
        if (androidAdsConfig == null) {
            Log.e("hippo_sdk", "jsonConfig is null !");
            synchronized (HippoAdSdk.class) {
                sInitSdkStatus = InitSdkStatus.FAILURE;
                if (sInitListener != null) {
                    sInitListener.onFailure(500, "jsonConfig is null");
                }
            }
            return;
        }
        Logger.i("hippo_sdk_jsonConfig_version:" + AdsModel.HippoSDKConfigVersion);
        Logger.d("Hippo config parse sucess!");
        // The four lists are assigned before any platform is initialized, so the init steps on the
        // UI thread and any ad calls that follow read the same config snapshot.
        sAds = androidAdsConfig.getAds();
        sAnalytics = androidAdsConfig.getAnalytics();
        sAdPlatforms = androidAdsConfig.getPlatform();
        sGames = androidAdsConfig.getGames();

        //init分析平台和广告平台
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Analytics go first, so HippoReport.sAnalytics is already filled when
                    // initAdsPlatform sends its hp_sdk_ad_platform_init and hp_sdk_int events.
                    // SUCCESS is set only after all three steps have run on this thread.
                    initAnalyticsPlatform(context);
                    initAdsPlatform(context);
                    initGamePlatform(context);
                    synchronized (HippoAdSdk.class) {
                        sInitSdkStatus = InitSdkStatus.SUCCESS;
                        if (sInitListener != null) {
                            sInitListener.onSuccess();
                        }
                    }
                }
            });
        } else {
            Log.e("hippo_sdk", "HippoAdSdk init failed: Context is not Activity");
            synchronized (HippoAdSdk.class) {
                sInitSdkStatus = InitSdkStatus.FAILURE;
                if (sInitListener != null) {
                    sInitListener.onFailure(500, "Context is not Activity");
                }
            }
        }
    }

    //初始化game平台
    private static void initGamePlatform(Context context) {
        // When the config has no games list, the method logs and skips this step, and init still
        // reaches SUCCESS.
        if (sGames == null) {
            Log.e("hippo_sdk", "HippoAdSdk initGamePlatform sGames is null");
            return;
        }
        for (int i = 0; i < sGames.size(); i++) {
            GameInfo gameInfo = sGames.get(i);
            // Only enabled entries whose platformtype equals "ssgame" create anything. Each
            // matching entry creates its own SSGame with its app, share and ad app IDs, and the
            // instance is not kept here.
            if (gameInfo != null && "ssgame".equals(gameInfo.getPlatformtype()) && gameInfo.isEnable()) {
                SSGame ssGame = new SSGame();
                ssGame.init(context, gameInfo.getAppId(), gameInfo.getShareAppId(), gameInfo.getAdAppId());
            }
        }
    }

    //初始化分析平台
    private static void initAnalyticsPlatform(Context context) {
        // A missing analytics list is logged and skipped, so ad setup still proceeds.
        if (sAnalytics == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAnalyticsPlatform sAnalytics is null");
            return;
        }
        for (int i = 0; i < sAnalytics.size(); i++) {
            AnalyticPlatformInfo analyticPlatformInfo = sAnalytics.get(i);
            if (analyticPlatformInfo != null && analyticPlatformInfo.isEnable()) {
                String channel = analyticPlatformInfo.getChannel();
                // Entries are matched by exact platform type string, and unknown types are
                // ignored. Each reporter is added to HippoReport.sAnalytics before its own init
                // call, and duplicate enabled entries add one reporter each.
                if ("tttracker".equals(analyticPlatformInfo.getPlatformType())) {
                    TTAnalytics ttAnalytics = new TTAnalytics();
                    HippoReport.sAnalytics.add(ttAnalytics);
                    // "tttracker" is the only type that gets a fallback channel: a null or empty
                    // channel becomes "jrtt". The other types pass the channel through unchanged.
                    ttAnalytics.init(context, analyticPlatformInfo.getAppId(),
                            analyticPlatformInfo.getAppName(), TextUtils.isEmpty(channel) ? "jrtt" : channel);

                } else if ("umeng".equals(analyticPlatformInfo.getPlatformType())) {
                    UmengAnalytics umengAnalytics = new UmengAnalytics();
                    HippoReport.sAnalytics.add(umengAnalytics);
                    umengAnalytics.init(context, analyticPlatformInfo.getAppId(),
                            analyticPlatformInfo.getAppName(), channel);

                } else if ("hippoanalytics".equals(analyticPlatformInfo.getPlatformType())) {
                    // Debug logging of the remote-analytics module follows Logger.isDebug as it
                    // stands at this moment, so openDebugLog has to be called before init to
                    // affect it.
                    if (Logger.isDebug) {
                        HippoConfigAnalytics.openDebugLog();
                    }
                    HippoRemoteAnalytics hippoAnalytics = new HippoRemoteAnalytics();
                    HippoReport.sAnalytics.add(hippoAnalytics);
                    // This type is initialized with the app secret where the other types use the
                    // app name.
                    hippoAnalytics.init(context, analyticPlatformInfo.getAppId(),
                            analyticPlatformInfo.getAppSecret(), channel);

                } else if ("kuaishou".equals(analyticPlatformInfo.getPlatformType())) {
                    KsAnalytics ksAnalytics = new KsAnalytics();
                    HippoReport.sAnalytics.add(ksAnalytics);
                    ksAnalytics.init(context,
                            analyticPlatformInfo.getAppId(),
                            analyticPlatformInfo.getAppName(),
                            channel);

                } else if ("recloud".equals(analyticPlatformInfo.getPlatformType())) {
                    RecloudAnalytics recloudAnalytics = new RecloudAnalytics();
                    HippoReport.sAnalytics.add(recloudAnalytics);
                    recloudAnalytics.init(context, analyticPlatformInfo.getAppId(), analyticPlatformInfo.getAppName(), channel);
                }
            }
        }
    }

    //初始化广告平台
    private static void initAdsPlatform(Context context) {
        // A missing platform list sends hp_sdk_int with status "failed" and a message. The overall
        // init status is unaffected, so the listener still gets onSuccess.
        if (sAdPlatforms == null) {
            Log.e("hippo_sdk", "HippoAdSdk initAdsPlatform sAdPlatforms is null");
            sendAdsInitResult(context, "failed", "AdPlatforms config is null");
            return;
        }
        // The map is created only once, so a repeated init keeps the instances from earlier runs
        // unless they are replaced by type.
        if (sAdPlatformInstances == null) {
            sAdPlatformInstances = new ConcurrentHashMap<String, BaseAds>();
        }
        Map<String, String> eventMap;
        for (int i = 0; i < sAdPlatforms.size(); i++) {
            AdPlatformInfo adPlatformInfo = sAdPlatforms.get(i);
            if (adPlatformInfo != null && adPlatformInfo.isEnable()) {
                // Each recognized type is registered in the map before its init call, and every
                // enabled entry of that type sends one hp_sdk_ad_platform_init event with status
                // "success". That event is sent once init returns, without checking what init did.
                if ("bytedance".equals(adPlatformInfo.getPlatformType())) {
                    BaseAds ads = new ByteDanceAds();
                    sAdPlatformInstances.put("bytedance", ads);
                    ads.init(context, adPlatformInfo.getAppId(), adPlatformInfo.getSecret(), adPlatformInfo.getAppName());
                    eventMap = new HashMap<String, String>();
                    eventMap.put("platform", "bytedance");
                    eventMap.put("status", "success");
                    HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", eventMap);
                } else if ("xiaomi".equals(adPlatformInfo.getPlatformType())) {
                    BaseAds ads = new XiaoMiAds();
                    sAdPlatformInstances.put("xiaomi", ads);
                    ads.init(context, adPlatformInfo.getAppId(), adPlatformInfo.getSecret(), adPlatformInfo.getAppName());
                    eventMap = new HashMap<String, String>();
                    eventMap.put("platform", "xiaomi");
                    eventMap.put("status", "success");
                    HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", eventMap);
                } else if ("kuaishou".equals(adPlatformInfo.getPlatformType())) {
                    BaseAds ads = new KuaishouAds();
                    sAdPlatformInstances.put("kuaishou", ads);
                    ads.init(context, adPlatformInfo.getAppId(), adPlatformInfo.getSecret(), adPlatformInfo.getAppName());
                    eventMap = new HashMap<String, String>();
                    eventMap.put("platform", "kuaishou");
                    eventMap.put("status", "success");
                    HippoReport.sendCustomEvent(context, "hp_sdk_ad_platform_init", eventMap);
                }
            }
        }
        // Reports "success" even when no entry matched a known type and the map is empty.
        sendAdsInitResult(context, "success", null);
    }

    /**
     * The message key is added only when the message is non-empty. For example ("success", null)
     * sends {status=success}, while ("failed", "AdPlatforms config is null") also includes the
     * message.
     */
    private static void sendAdsInitResult(Context context, String status, String message) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("status", status);
        if (!TextUtils.isEmpty(message)) {
            eventMap.put("message", message);
        }
        HippoReport.sendCustomEvent(context, "hp_sdk_int", eventMap);
    }

    public static void setAdsListener(IAdsListener adsListener) {
        sAdsListener = adsListener;
    }

    /**
     * 加载Banner广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     */
    public static void loadBannerAds(final String hippoAdsId) {
        // Unlike the other load methods, this overload sends no hp_sdk_ad_toload event itself. The
        // three-argument overload it delegates to sends one.
        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadBannerAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            // Only the first enabled entry with this ID is used, together with its first enabled
            // unit. The method returns right after posting, so a later unit is never tried, even
            // when the chosen unit's platform is not registered.
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sContext instanceof Activity) {
                            //广告展示在ui线程调用
                            Activity activity = (Activity) sContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sAdPlatformInstances != null
                                            && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                        PhoneScreenSizeUtil screenSizeUtil = new PhoneScreenSizeUtil();
                                        // Default banner size is 640 by 57. On API 23 and above
                                        // the width becomes the measured screen width, and a
                                        // positive unit height overrides 57. For example, a unit
                                        // height of 0 on API 22 gives 640x57, and a unit height of
                                        // 100 on API 30 with a 1080-pixel-wide screen gives
                                        // 1080x100.
                                        int width = 640;
                                        int height = 57;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            screenSizeUtil.screenSize(sContext);
                                            width = screenSizeUtil.getWidth();
                                        }
                                        if (adBean.getHeight() > 0) {
                                            height = adBean.getHeight();
                                        }
                                        Logger.i("width: " + width + "  height: " + height);
                                        // Re-enters the three-argument overload, which resolves
                                        // the same unit again and posts one more UI-thread task to
                                        // do the actual load.
                                        loadBannerAds(hippoAdsId, width, height);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载Banner广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     * @param imageWidth 广告宽度
     * @param height     广告高度
     */
    public static void loadBannerAds(final String hippoAdsId, final int imageWidth, final int height) {
        // The load event is sent before validation, so even a null or empty ID is reported, with
        // that value as hippoAdId.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "banner");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadBannerAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        // Only the first enabled unit of the first enabled matching entry is
                        // posted. If sContext is not an Activity, the loop keeps going without
                        // loading anything. The platform lookup happens inside the task, when it
                        // runs on the UI thread.
                        if (sContext instanceof Activity) {
                            //广告展示在ui线程调用
                            Activity activity = (Activity) sContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sAdPlatformInstances != null
                                            && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                        sAdPlatformInstances.get(adBean.getPlatformType())
                                                .loadBanner(hippoAdsId, adBean.getPlatformAdUnitId(), imageWidth, height, sAdsListener);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载插屏广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     */
    public static void loadInterstitialAds(final String hippoAdsId) {
        // Interstitials load on the calling thread, not through runOnUiThread.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "interstitial");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadInterstitialAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // There is no early return here. Every enabled unit whose platform is registered
                // is asked to load, across every enabled entry with this ID, so several platforms
                // can be loading the same ad at once.
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .loadInterstitial(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示Banner广告
     *
     * @param activity    当前Activity
     * @param hippoAdsId  游戏定义的广告ID
     * @param bannerPosition Banner位置
     */
    public static void showBannerAds(final Activity activity, final String hippoAdsId, final BannerPosition bannerPosition) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "banner");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showBannerAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            // Only the unit-level enable flag is checked here, not the entry's. The first enabled
            // unit whose platform is registered is shown, and its type is recorded for hideBanner.
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sShownBannerPlatform = adBean.getPlatformType();
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .showBanner(activity, hippoAdsId, adBean.getPlatformAdUnitId(), bannerPosition, sAdsListener);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏最近一次显示的Banner
     */
    public static void hideBanner() {
        // Acts only on the platform recorded by the last showBannerAds. If no banner has been
        // shown, this does nothing.
        if (sAdPlatformInstances != null && sShownBannerPlatform != null && sAdPlatformInstances.get(sShownBannerPlatform) != null) {
            sAdPlatformInstances.get(sShownBannerPlatform).hideBanner();
        }
    }

    /**
     * 加载信息流广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     * @param imageWidth 广告宽度
     * @param height     广告高度
     * @param style      风格
     */
    public static void loadNativeExpressAd(final String hippoAdsId, final int imageWidth, final int height, final NativeExpressStyle style) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "nativeExpress");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadNativeExpressAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        // Uses the same first-enabled-unit rule and UI-thread posting as the
                        // three-argument loadBannerAds, and passes the style through to the
                        // platform.
                        if (sContext instanceof Activity) {
                            //广告展示在ui线程调用
                            Activity activity = (Activity) sContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                        sAdPlatformInstances.get(adBean.getPlatformType())
                                                .loadNativeExpressAd(hippoAdsId, adBean.getPlatformAdUnitId(), imageWidth, height, style, sAdsListener);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置信息流位置
     *
     * @param hippoAdsId 游戏定义的广告ID
     */
    public static void setNativeExpressPosition(final String hippoAdsId, final int x, final int y) {
        // Sends no analytics event. The position goes to the first enabled unit of the first
        // enabled matching entry, the same unit that loadNativeExpressAd picks, as long as the
        // config has not changed in between.
        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk setNativeExpressPosition sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sContext instanceof Activity) {
                            //广告展示在ui线程调用
                            Activity activity = (Activity) sContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                                        sAdPlatformInstances.get(adBean.getPlatformType())
                                                .setNativeExpressPosition(hippoAdsId, adBean.getPlatformAdUnitId(), x, y, sAdsListener);
                                    }
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏信息流广告
     */
    public static void hideNativeExpressAd() {
        // Targets only the platform recorded by the last showNativeExpressAd. Before any show,
        // this does nothing.
        if (sAdPlatformInstances != null && sShownNativeExpressPlatform != null
                && sAdPlatformInstances.get(sShownNativeExpressPlatform) != null) {
            sAdPlatformInstances.get(sShownNativeExpressPlatform).hideNativeExpressAd();
        }
    }

    /**
     * 显示信息流广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     * @param activity    展现的activity
     */
    public static void showNativeExpressAd(final String hippoAdsId, final Activity activity) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "nativeExpress");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showNativeExpressAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            // The first enabled unit with a registered platform is shown and recorded for
            // hideNativeExpressAd. Whether that unit has finished loading is not checked here.
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sShownNativeExpressPlatform = adBean.getPlatformType();
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .showNativeExpressAd(activity, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示插屏广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     * @param activity    展现的activity
     */
    public static void showInterstitialAds(final String hippoAdsId, final Activity activity) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "interstitial");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showInterstitialAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    // The first enabled unit with a registered platform is shown, without asking
                    // the platform whether it has loaded.
                    if (adBean.isEnable() && sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showInterstitial(activity, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 加载激励视频广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     */
    public static void loadRewardVideoAds(final String hippoAdsId) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "rewardVideo");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadRewardVideoAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // Every enabled unit is asked to load, not only the first. This lets
                // showRewardVideoAds pick whichever unit has finished loading.
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .loadRewardVideo(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放激励视频广告
     *
     * @param hippoAdsId 游戏定义的广告ID
     * @param activity    展现的activity
     */
    public static void showRewardVideoAds(final String hippoAdsId, final Activity activity) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "rewardVideo");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showRewardVideoAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // Unit enable flags are not checked here. Units are tried in config order and the
                // first one whose platform reports isLoaded is shown. For example, with units [A
                // on "bytedance", not loaded] and [B on "kuaishou", loaded], B is shown. If no
                // unit is loaded, nothing is shown and the listener is not called.
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances == null || sAdPlatformInstances.get(adBean.getPlatformType()) == null) {
                        continue;
                    }
                    if (sAdPlatformInstances.get(adBean.getPlatformType())
                            .isLoaded(adBean.getPlatformAdUnitId())) {
                        Logger.d("HippoAdSdk showRewardVideoAds");
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showRewardVideo(activity, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 加载全屏视频广告
     *
     * @param hippoAdsId 游戏里定义的广告ID
     */
    public static void loadFullScreenVideoAds(final String hippoAdsId) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "fullScreenVideo");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadFullScreenVideoAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .loadFullScreenVideo(hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放全屏视频广告
     *
     * @param hippoAdsId 游戏定义的广告ID
     * @param activity    展现的activity
     */
    public static void showFullScreenVideoAds(final String hippoAdsId, final Activity activity) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "fullScreenVideo");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toshow", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk showFullScreenVideoAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // Selection matches showRewardVideoAds: the first unit in config order whose
                // platform reports it loaded is shown, and if none is loaded nothing happens.
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances == null || sAdPlatformInstances.get(adBean.getPlatformType()) == null) {
                        continue;
                    }
                    if (sAdPlatformInstances.get(adBean.getPlatformType())
                            .isLoaded(adBean.getPlatformAdUnitId())) {
                        sAdPlatformInstances.get(adBean.getPlatformType())
                                .showFullScreenVideo(activity, hippoAdsId, adBean.getPlatformAdUnitId(), sAdsListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 加载闪屏广告并直接进行展示
     *
     * @param hippoAdsId 游戏里定义的广告ID
     */
    public static void loadAndShowSplashAd(final String hippoAdsId) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("adType", "splash");
        eventMap.put("hippoAdId", hippoAdsId);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_toload", eventMap);

        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk loadSplashAds sAds is null!");
            return;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId()) && adsInfo.isEnable()) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // Every enabled unit with a registered platform is asked to load and show, each
                // with its own timeout, because nothing returns after the first one.
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (adBean.isEnable()) {
                        if (sAdPlatformInstances != null && sAdPlatformInstances.get(adBean.getPlatformType()) != null) {
                            sAdPlatformInstances.get(adBean.getPlatformType())
                                    .loadAndShowSplashAd(hippoAdsId, adBean.getPlatformAdUnitId(), adBean.getTimeout(), sAdsListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 是否加载完成，可以展示
     *
     * @param hippoAdsId 游戏里定义的广告ID
     * @return 广告是否加载完成
     */
    public static boolean isLoaded(final String hippoAdsId) {
        // Each return path sends exactly one hp_sdk_ad_check event, with "true" or "false" as a
        // string, including the early exit on a null config or an empty ID.
        if (sAds == null || TextUtils.isEmpty(hippoAdsId)) {
            Log.e("hippo_sdk", "HippoAdSdk isLoaded sAds is null!");
            sendIsLoadResult(hippoAdsId, "false");
            return false;
        }
        for (int i = 0; i < sAds.size(); i++) {
            final AdsInfo adsInfo = sAds.get(i);
            if (hippoAdsId.equals(adsInfo.getAdUnitId())) {
                final List<AdsInfo.AdBean> adUnits = adsInfo.getAdUnits();
                // Uses the same scan as the show methods, ignoring enable flags. It returns true
                // as soon as any unit of any entry with this ID reports loaded, so a true result
                // means the matching show call will find a unit.
                for (int j = 0; j < adUnits.size(); j++) {
                    final AdsInfo.AdBean adBean = adUnits.get(j);
                    if (sAdPlatformInstances == null || sAdPlatformInstances.get(adBean.getPlatformType()) == null) {
                        continue;
                    }
                    if (sAdPlatformInstances.get(adBean.getPlatformType())
                            .isLoaded(adBean.getPlatformAdUnitId())) {
                        sendIsLoadResult(hippoAdsId, "true");
                        Logger.v("HippoAdSdk isLoaded: true");
                        return true;
                    }
                }
            }
        }
        sendIsLoadResult(hippoAdsId, "false");
        return false;
    }

    /**
     * The event carries the ID unchanged, even when it is null or empty.
     */
    private static void sendIsLoadResult(String hippoAdsId, String isLoaded) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("hippoAdId", hippoAdsId);
        eventMap.put("isLoaded", isLoaded);
        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_check", eventMap);
    }

    /**
     * Forwarded to HippoReport with the caller's context, not sContext.
     */
    public static void onAppResume(Context context) {
        HippoReport.onAppResume(context);
        Logger.d("HippoAdSdk onAppResume");
    }

    public static void onAppPause(Context context) {
        HippoReport.onAppPause(context);
        Logger.d("HippoAdSdk onAppPause");
    }

    /**
     * Only affects log calls made afterwards. The remote-analytics debug switch is read once,
     * during init.
     */
    public static void openDebugLog() {
        Logger.isDebug = true;
    }

    /**
     * Created on the first share to the DOUYIN platform and reused by every later one.
     */
    private static DouYinShare sDouYinShare;

    public static void share(final Activity activity, SharePlatform sharePlatform,
                             final ShareType shareType, final ShareContentInfo shareContentInfo,
                             HPShareHandler shareHandler) {
        try {
            // DOUYIN is the only platform handled. For any other platform the method returns
            // without calling the handler.
            if (SharePlatform.DOUYIN.equals(sharePlatform)) {
                if (sDouYinShare == null) {
                    sDouYinShare = new DouYinShare();
                }
                sDouYinShare.share(activity, shareType, shareContentInfo, shareHandler);
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "share error :" + e.getMessage());
            if (shareHandler != null && shareHandler.getListener() != null) {
                shareHandler.getListener().hippoShareFailed();
            }
        }
    }

    public static void initRecorder(Activity activity, final IRecordListener listener) {
        Logger.d("Hippo Recorder initRecorder");
        // Each Everyplay callback is logged and then forwarded with the same arguments to the
        // given listener. A null listener leaves only the logging.
        Everyplay.initEveryplay(new IEveryplayListener(){
            public void onEveryplayShown() {
                Logger.d("initRecorder: onEveryplayShown");
                if (listener != null) {
                    listener.onEveryplayShown();
                }
            }

            public void onEveryplayHidden() {
                Logger.d("initRecorder: onEveryplayHidden");
                if (listener != null) {
                    listener.onEveryplayHidden();
                }
            }

            public void onEveryplayReadyForRecording(int enabled) {
                Logger.d("initRecorder: onEveryplayReadyForRecording resultCode:" + enabled);
                if (listener != null) {
                    listener.onEveryplayReadyForRecording(enabled);
                }
            }

            public void onEveryplayRecordingStarted() {
                Logger.d("initRecorder: onEveryplayRecordingStarted");
                if (listener != null) {
                    listener.onEveryplayRecordingStarted();
                }
            }

            public void onEveryplayRecordingStopped() {
                Logger.d("initRecorder: onEveryplayRecordingStopped");
                if (listener != null) {
                    listener.onEveryplayRecordingStopped();
                }
            }

            public void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode) {
                Logger.d("initRecorder: onEveryplayThumbnailReadyAtTextureId i=" + textureId + ", i1=" + portraitMode);
                if (listener != null) {
                    listener.onEveryplayThumbnailReadyAtTextureId(textureId, portraitMode);
                }
            }

            public void onFileReady(String filePath) {
                Logger.d("initRecorder: onFileReady filePath:" + filePath);
                if (listener != null) {
                    listener.onFileReady(filePath);
                }
            }
        }, activity);
    }

    public static void startRecorder() {
        Logger.d("HippoAdSdk startRecorder");
        Everyplay.startRecording();
    }

    public static void stopRecorder() {
        Logger.d("HippoAdSdk stopRecorder");
        Everyplay.stopRecording();
        // The returned path is not used here. Recorded files are reported through the onFileReady
        // callback registered in initRecorder.
        Everyplay.getFilePath();
    }

    public static boolean isRecordingSupported() {
        return Everyplay.isRecordingSupported();
    }

    /**
     * Returns true only for DOUYIN, and only when TTOpenApi reports the app as both installed and
     * able to share. A new TTOpenApi is created on each call.
     */
    public static boolean isSupported(Context context, SharePlatform sharePlatform) {
        if (SharePlatform.DOUYIN.equals(sharePlatform)) {
            TTOpenApi ttOpenApi = TTOpenApiFactory.create(context);
            if (ttOpenApi.isAppInstalled() && ttOpenApi.isAppSupportShare()) {
                return true;
            }
        }
        return false;
    }
    /**
     * 发送自定义事件
     */
    public static void sendCustomEvent(String eventName) {
        // Uses sContext, which is null until init has run.
        Logger.d("Send Umeng Event:" + eventName);
        HippoReport.sendCustomEvent(sContext, eventName);
    }

    /**
     * 发送自定义事件，自带参数
     * @param jsonMap   {"key1":"value1","key2":"value2"}
     */
    public static void sendCustomEvent(String eventName, String jsonMap) {
        Logger.d("Send Umeng Event:" + eventName + ", jsonMap:" + jsonMap);
        // The JSON string is converted to a map by JsonUtil.getMapFromJson before reporting. For
        // example, {"level":"3"} is sent with the parameter level=3.
        HippoReport.sendCustomEvent(sContext, eventName, JsonUtil.getMapFromJson(jsonMap));
    }
}
