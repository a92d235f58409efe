/*
 * Adapts the ad SDK to the BaseAds contract so callers can load and show banner, native express,
 * interstitial, reward video, full-screen video and splash ads by placement id. init creates the
 * SDK manager and the TTAdNative loader that all load methods depend on. Each load method builds
 * an AdSlot, requests one ad and, on success, caches it in a static map keyed by placement id; the
 * matching show method looks it up there, wires interaction callbacks and displays it. Every load
 * result, show, click and close is sent both as a HippoReport custom event and to the caller's
 * IAdsListener. Most load failures schedule a retry after five seconds, and closed interstitial,
 * reward and full-screen ads trigger a fresh load.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoReport;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.Logger;
import com.sydedex.ads.utils.PhoneScreenSizeUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ByteDanceAds extends BaseAds {
    /**
     * Default splash request timeout in milliseconds, used when loadAndShowSplashAd receives zero
     * or a negative timeout.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Rendered native express views keyed by placement id, filled by onRenderSuccess and attached
     * by showNativeExpressAd; being static, it is shared by every instance of this class.
     */
    private static Map<String, View> sLoadedNativeExpressAdView;
    /**
     * Banner ads whose render succeeded, keyed by placement id; showBanner and isLoaded treat the
     * presence of a key as "ready".
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTBannerAd;
    /**
     * Full-screen video ads stored when the SDK returns them and removed when onAdShow fires, so
     * each one is shown once.
     */
    private static Map<String, TTFullScreenVideoAd> sLoadedTTFullScreenVideoAd;
    /**
     * Interstitial ads stored on load and removed on the onAdShow callback.
     */
    private static Map<String, TTInteractionAd> sLoadedTTInteractionAd;
    /**
     * Native express ads stored as soon as the SDK returns them, before render; removed on load
     * error, render failure or when the view is shown.
     */
    private static Map<String, TTNativeExpressAd> sLoadedTTNativeExpressAd;
    /**
     * Reward video ads stored on load and removed on onAdShow; isLoaded reports true from this
     * point, even before the video is cached.
     */
    private static Map<String, TTRewardVideoAd> sLoadedTTRewardVideoAd;
    /**
     * SDK manager produced by TTAdSdk.init; init also uses it to create mTTAdNative.
     */
    private static TTAdManager sTTAdManager;
    /**
     * Most recently rendered banner view; only one view is kept per instance, so a later banner
     * render replaces whatever showBanner will attach.
     */
    private View mBannerView;
    /**
     * Ad loader created by init; it stays null until init has run, and the load methods depend on
     * it.
     */
    private TTAdNative mTTAdNative;

    /**
     * Order matters: the SDK must be initialised and its manager stored before createAdNative can
     * produce the loader used by every load method.
     */
    @Override
    public void init(final Context context,String appId, String appSecret, String appName) {
        // Kept in the inherited static sContext for event reports and orientation checks; the
        // native express paths cast it to Activity, so it must be an Activity for them.
        sContext = context;

        // Configures video playback on TextureView, notification prompts, landing pages on the
        // lock screen, debug logging off and single-process mode; the call returns the manager
        // stored in sTTAdManager.
        sTTAdManager = TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 3, 5)
                        .supportMultiProcess(false)
                        .build());

        //此方法可选
        sTTAdManager.requestPermissionIfNecessary(context);

        // Logs only the app id and name that were passed to the SDK configuration.
        Logger.i("ByteDanceAds init success：appId=" + appId + ", appName=" + appName);
        //创建TTAdNative对象
        mTTAdNative = sTTAdManager.createAdNative(context);
    }

    /**
     * Requests one express banner. The ad is not cached or reported as loaded here; that happens
     * only after render succeeds in bindBannerAdListener, so the readiness of a banner always
     * means "rendered".
     */
    @Override
    public void loadBanner(final String hippoAdsId, final String placementId, int width, int height, final IAdsListener listener) {
        super.loadBanner(hippoAdsId, placementId, width, height, listener);
        // Without init there is no loader; the call returns after logging, and the listener is not
        // told.
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadBanner mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadBanner. ");

        // The same width and height go into both the express view size (dp) and the image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(width, height)
                .build();
        // Created before the request so the render callback in bindBannerAdListener has a map to
        // put into; it skips the put when the map is null.
        if (sLoadedTTBannerAd == null) {
            sLoadedTTBannerAd = new ConcurrentHashMap<>();
        }

        // SDK callback for the banner request: onError covers request failures, and
        // onNativeExpressAdLoad receives the returned ads.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Request failure: report it, forget any cached banner for the placement, clear
                // the container, tell the listener, then schedule a retry.
                Logger.e("Bytedance loadBannerAd failed errCode:"+errCode+", message:"+msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "banner");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                // Removing the stale entry makes isLoaded and showBanner stop treating this
                // placement as ready.
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(placementId);
                }
                // Clears the inherited banner container so a previously shown banner does not stay
                // visible after the failure.
                mRootView.removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", errCode, msg);
                }
                //广告重试
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Each retry reports hp_sdk_ad_retry_toload before calling loadBanner
                        // again with the same arguments.
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "banner");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                        loadBanner(hippoAdsId, placementId, width, height, listener);
                    }
                };
                // The retry runs on the main looper 5000 ms later; if loading keeps failing, each
                // failure schedules another retry five seconds on, with no limit in this code.
                new Handler(Looper.getMainLooper()).postDelayed(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The slot asks for one ad (setAdCount(1)), so only the first list element is
                // used.
                if (ads != null && ads.size() > 0) {
                    TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                    if(ttNativeExpressAd != null){
                        // Carousel interval 30*1000 = 30000 ms between rotated banners.
                        ttNativeExpressAd.setSlideIntervalTime(30*1000);
                        // The interaction listener must be bound before render, otherwise
                        // onRenderSuccess and onRenderFail would not reach the code that caches
                        // the ad and informs the listener.
                        bindBannerAdListener(ttNativeExpressAd, hippoAdsId, placementId, listener);
                        ttNativeExpressAd.render();
                    }else{
                        // 10086 is the local error code this class uses when the SDK delivers no
                        // usable ad; unlike onError, this path does not retry.
                        Logger.e("Bytedance loadBannerAd onNativeExpressAdLoad failed errCode:" + 10086 + ", message: ttNativeExpressAd is null!");
                        if (listener != null) {
                            listener.hippoAdsError(hippoAdsId, "banner", 10086, " ttNativeExpressAd is null!");
                        }
                    }
                } else {
                    // Same code 10086 when the SDK returns a null or empty list; no retry is
                    // scheduled.
                    Logger.e("Bytedance loadBannerAd failed errCode:" + 10086 + ", message: TTBannerAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "banner", 10086, " TTBannerAd is null!");
                    }
                }
            }
        });
    }

    /**
     * Routes banner render and interaction callbacks to HippoReport events and the listener; the
     * render result decides whether the banner becomes cached and visible to showBanner.
     */
    private void bindBannerAdListener(final TTNativeExpressAd ad, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks are reported once as an event and once to the listener, with ad type
                // "banner".
                Logger.v("Bytedance showBanner onAdClicked");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "banner");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "banner");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // An impression is reported as hp_sdk_ad_show, separate from the hp_sdk_ad_load
                // event that render success sends.
                Logger.v("Bytedance showBanner onAdShow");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "banner");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);

                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "banner");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int errCode) {
                // Render failure is treated like a load failure for reporting, but no retry is
                // scheduled on this path.
                Logger.e("showBanner onRenderFail fail:"+errCode+", " + msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "banner");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                // Drops the cached banner so that showBanner refuses this placement until a later
                // render succeeds.
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.remove(placementId);
                }
                // Clears the shared banner container, which also removes a banner from another
                // placement that is currently shown.
                mRootView.removeAllViews();
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "banner", errCode, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A banner counts as loaded only once it has rendered; hp_sdk_ad_load with status
                // success is sent here, not when the request returns.
                Logger.d("Bytedance BannerAds load success");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "banner");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "success");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                // The map normally exists because loadBanner creates it before requesting; when it
                // exists, the rendered ad replaces any earlier entry for the placement.
                if (sLoadedTTBannerAd != null) {
                    sLoadedTTBannerAd.put(placementId, ad);
                }
                // The view kept for showBanner belongs to this latest render, whichever placement
                // it came from.
                mBannerView = view;
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "banner");
                }
            }
        });
    }

    /**
     * Set to false by showNativeExpressAd; while false, onRenderSuccess shows a freshly rendered
     * ad at once if its hippoAdsId was already asked to show. hideNativeExpressAd sets it back to
     * true for each container it clears.
     */
    private boolean mShowNativeExpress = true;
    /**
     * Registry of native express requests to show, mapping hippoAdsId to placementId;
     * showNativeExpressAd adds entries and hideNativeExpressAd walks them to report closes and
     * reload.
     */
    private static Map<String, String> sShowedNativeExpressAd = new HashMap<>();
    /**
     * Selects the splash slot shape in loadAndShowSplashAd; it starts false, so the non-express
     * branch with only an image size is taken unless it is set elsewhere.
     */
    private boolean mIsExpress = false;
    /**
     * Listener saved by showNativeExpressAd so that hideNativeExpressAd can report closes and pass
     * it to reloads.
     */
    private IAdsListener nativeExpressListener;

    /**
     * Working fields that hideNativeExpressAd assigns for each registry entry it processes.
     */
    private String nativeExpressHippoAdsId;
    private String nativeExpressPlacementId;

    /**
     * Requests one native express ad sized to the caller's pixel dimensions. The ad is cached on
     * return, then rendered; the rendered view is cached on success and shown at once if a show
     * request is already pending.
     */
    @Override
    public void loadNativeExpressAd(final String hippoAdsId, final String placementId, final int width, final int height, NativeExpressStyle style, final IAdsListener listener) {
        Logger.i("loadNativeExpressAd hippoAdsId: " + hippoAdsId + " , placementId: " + placementId + " , width: " + width + " , height: " + height + " , style: " + style);
        // The base class receives the original pixel size and style before the dp conversion
        // below.
        super.loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);

        // 将 px 转换成 dp
        float scale = sContext.getResources().getDisplayMetrics().density;
        // Pixel-to-dp conversion truncates: width 1080 px at density 3.0 gives 360 dp, and 1000 px
        // at density 2.75 gives 363.6, which the int cast turns into 363.
        int dpWidth = (int) (width / scale);
        int dpHeight = (int) (height / scale);
        Logger.d("scale: " + scale + "  dpWidth:" + dpWidth + "  dpHeight: " + dpHeight);

        // Unlike the banner slot, only the express view size is set here, not an image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(dpWidth, dpHeight) //期望模板广告view的size,单位dp
                .build();
        // SDK callback: onError handles a failed request, and onNativeExpressAdLoad receives the
        // returned ads.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                Logger.e("Bytedance loadNativeExpressAd failed errCode:"+errCode+", message:"+msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                // Forgets the cached ad so isLoaded and hideNativeExpressAd no longer treat the
                // placement as holding an unshown ad.
                if (sLoadedTTNativeExpressAd != null && placementId != null) {
                    sLoadedTTNativeExpressAd.remove(placementId);
                }
                ((Activity)sContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs through runOnUiThread because view changes must happen on the UI
                        // thread; it empties the CardView registered for this placement in the
                        // inherited mExpressViewMap.
                        CardView expressViewGroup = mExpressViewMap.get(placementId);
                        expressViewGroup.removeAllViews();
                    }
                });
                // The listener is told about the failure right away; the container is cleared when
                // the UI thread gets to the posted task.
                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpress", errCode, msg);
                }

                //广告重试
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Same retry scheme as the banner: report hp_sdk_ad_retry_toload, then
                        // call loadNativeExpressAd again with the original pixel size and style.
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "nativeExpress");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                        loadNativeExpressAd(hippoAdsId, placementId, width, height, style, listener);
                    }
                };
                // Retries every 5000 ms on the main looper for as long as loading keeps failing.
                new Handler(Looper.getMainLooper()).postDelayed(task, 5000);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Each returned ad is written under the same placement key, so only the last one
                // stays; the map is created inside the loop and stays null for an empty list.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (sLoadedTTNativeExpressAd == null) {
                        sLoadedTTNativeExpressAd = new ConcurrentHashMap<>();
                    }
                    sLoadedTTNativeExpressAd.put(placementId, list.get(i));

                    Logger.i("Bytedance loadNativeExpressAd. placementId:" + placementId + ", list.get(i): " + list.get(i));
                }
                // An empty or null result reports error 10086 and returns without a retry.
                if (list == null || list.size() == 0) {
                    Logger.e("Bytedance loadNativeExpressAd failed errCode:" + 10086 + ", message: TTNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpress", 10086, " TTNativeExpressAd is null!");
                    }
                    return;
                }
                // After a non-empty result the ad under this placement is bound and rendered; the
                // comment below notes that an ad may be rendered and shown only once.
                if(sLoadedTTNativeExpressAd != null){
                    // 注意：请在此处显示广告，并且一个Banner（或插屏）广告只能渲染显示一次
                    TTNativeExpressAd ttNativeExpressAd = sLoadedTTNativeExpressAd.get(placementId);
                    // The listener is bound before render so that the render outcome reaches
                    // bindNativeExpressAdListener.
                    if (ttNativeExpressAd != null) {
                        bindNativeExpressAdListener(ttNativeExpressAd, hippoAdsId, placementId, listener);
                        ttNativeExpressAd.render();
                    }
                }else{
                    Logger.e("Bytedance loadNativeExpressAd onNativeExpressAdLoad failed errCode:" + 10086 + ", message: ttNativeExpressAd is null!");
                    if (listener != null) {
                        listener.hippoAdsError(hippoAdsId, "nativeExpress", 10086, " ttNativeExpressAd is null!");
                    }
                }
            }
        });
    }

    /**
     * Routes native express render and interaction callbacks; render success caches both the ad
     * and its view and may show the view at once.
     */
    private void bindNativeExpressAdListener(final TTNativeExpressAd ad,
                                             final String hippoAdsId,
                                             final String placementId,
                                             final IAdsListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks are reported as hp_sdk_ad_clicked and to the listener with ad type
                // "nativeExpress".
                Logger.v("Bytedance showNativeExpressAd onAdClicked");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);

                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "nativeExpress");
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // Reports the impression once the SDK says the view is on screen, after
                // showNativeExpressAd attached it.
                Logger.i("view: " + view + " , type: " + type);
                Logger.v("Bytedance showNativeExpressAd onAdShow");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "nativeExpress");
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int errCode) {
                // Render failure is reported like a load failure, without a retry.
                Logger.d("msg:" + msg + " code:" + errCode);
                Logger.e("showNativeExpressAd onRenderFail fail:"+errCode+", " + msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                // Removes the cached ad so the placement no longer counts as holding an unshown
                // ad.
                if (sLoadedTTNativeExpressAd != null && placementId != null) {
                    sLoadedTTNativeExpressAd.remove(placementId);
                }
                // Unlike the onError path, this clears the container directly in the callback
                // instead of posting to the UI thread.
                CardView expressViewGroup = mExpressViewMap.get(placementId);
                expressViewGroup.removeAllViews();

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "nativeExpress", errCode, msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success: report the load, cache the ad and view, show at once if
                // requested, then tell the listener.
                Logger.i("ad: " + ad + "view: " + view + " , width: " + width + " , height: " + height);
                Logger.d("Bytedance NativeExpressAds load success");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "success");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                // Puts the rendered ad back under its placement, replacing any entry written when
                // the list arrived.
                if (sLoadedTTNativeExpressAd != null) {
                    sLoadedTTNativeExpressAd.put(placementId, ad);
                }

                // The rendered view is what showNativeExpressAd attaches; keeping it by placement
                // lets the show happen after render.
                if (sLoadedNativeExpressAdView == null) {
                    sLoadedNativeExpressAdView = new ConcurrentHashMap<>();
                }
                sLoadedNativeExpressAdView.put(placementId, view);

                //进行显示
                if (!mShowNativeExpress && sShowedNativeExpressAd.get(hippoAdsId) != null) {
                    showNativeExpressAd((Activity) sContext, hippoAdsId, placementId, listener);
                }
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "nativeExpress");
                }
            }
        });
    }

    /**
     * Requests an interstitial sized 1080x1920 in the current screen orientation; no render step
     * is needed, so the ad is cached and reported loaded as soon as the SDK returns it.
     */
    @Override
    public void loadInterstitial(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadInterstitial mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadInterstitial. ");
        // The orientation comes from getAppAdOrientation, 1 for portrait and 2 for landscape.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation())
                .build();
        // SDK callback: onError reports and schedules a retry, onInteractionAdLoad caches the ad.
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Load failure reports the event and the listener error, then schedules a retry.
                Logger.e("Bytedance loadInteractionAd error:code="+errCode+", message:" + msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "interstitial");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "interstitial", errCode, msg);
                }
                //广告重试
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Retry reports hp_sdk_ad_retry_toload and calls loadInterstitial again
                        // with the same arguments.
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "interstitial");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                        loadInterstitial(hippoAdsId, placementId, listener);
                    }
                };
                // Same 5000 ms main-looper retry as the other ad types, repeating while failures
                // continue.
                new Handler(Looper.getMainLooper()).postDelayed(task, 5000);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // Success is reported as soon as the ad object arrives, with no separate caching
                // step.
                Logger.d("Bytedance InterstitialAds load success");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "interstitial");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "success");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                // Created lazily on the first successful load; until then isLoaded and
                // showInterstitial see no interstitial.
                if (sLoadedTTInteractionAd == null) {
                    sLoadedTTInteractionAd = new ConcurrentHashMap<>();
                }
                // A new load for the same placement replaces any interstitial still cached under
                // it.
                sLoadedTTInteractionAd.put(placementId, ad);

                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "interstitial");
                }
            }
        });
    }

    /**
     * Requests a reward video. The ad is cached in onRewardVideoAdLoad, but success is reported to
     * HippoReport and the listener only in onRewardVideoCached, once the video data is cached.
     */
    @Override
    public void loadRewardVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadRewardVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadRewardVideo. ");

        // The builder is kept open so the server-verification parameters below can be added before
        // build.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation());

        // Logs whether server-side reward verification is turned on in ConstantConfig.
        Logger.d("Bytedance loadRewardVideo should Verify Rewarded：" + ConstantConfig.shouldVerifyRewarded);
        // With verification on and a non-empty user id, a new transCode JSON is generated for
        // every load and stored per placement; showRewardVideo later returns it to the listener so
        // the reward can be matched against the server callback.
        if (ConstantConfig.shouldVerifyRewarded && !TextUtils.isEmpty(ConstantConfig.userId)) {
            // A plain HashMap created lazily; each load for a placement overwrites the JSON stored
            // for it.
            if (sMediaExtraJsons == null) {
                sMediaExtraJsons = new HashMap<>();
            }
            String transCodeJson = getMediaExtraJson(ConstantConfig.userId);
            sMediaExtraJsons.put(placementId, transCodeJson);

            // 设置激励视频服务器验证时的用户 id 透传参数，配合服务器 S2S 验证功能联合使用
            builder.setUserID(ConstantConfig.userId)
                    .setMediaExtra(transCodeJson);
            // Logs the user id and generated media extra that will be sent with the request.
            Logger.i("Bytedance loadRewardVideo should Verify Rewarded: userId=" + ConstantConfig.userId + ", media_extra=" + transCodeJson);
        }

        // Building here means the slot includes the user id and media extra only when the
        // verification branch ran.
        AdSlot adSlot = builder.build();

        // SDK callback: onError reports and retries, onRewardVideoAdLoad caches the ad,
        // onRewardVideoCached reports success.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // The placement id is included in the log so failures can be told apart per slot.
                Logger.e("Bytedance loadRewardVideoAd error:code="+errCode+", message:" + msg + ", adId:" + placementId);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "rewardVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "rewardVideo", errCode, msg);
                }
                //广告重试
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Retry reports hp_sdk_ad_retry_toload and calls loadRewardVideo again,
                        // which also generates a new media extra JSON.
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "rewardVideo");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                        loadRewardVideo(hippoAdsId, placementId, listener);
                    }
                };
                // Retried every 5000 ms on the main looper while failures continue.
                new Handler(Looper.getMainLooper()).postDelayed(task, 5000);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Caching happens here, so isLoaded and showRewardVideo can accept the ad before
                // onRewardVideoCached has fired.
                Logger.v("Bytedance loadRewardVideoAd onRewardVideoAdLoad");
                if (sLoadedTTRewardVideoAd == null) {
                    sLoadedTTRewardVideoAd = new ConcurrentHashMap<>();
                }
                // A new load for the same placement replaces any reward ad still cached under it.
                sLoadedTTRewardVideoAd.put(placementId, ad);
            }

            @Override
            public void onRewardVideoCached() {
                // The load counts as successful only once the video is cached, which is when the
                // listener hears hippoAdsLoaded.
                Logger.d("Bytedance RewardVideoAds load success");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "rewardVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "success");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "rewardVideo");
                }
            }
        });
    }

    /**
     * Builds a one-key JSON object {"transCode": <md5 hex>} from the user id, the current time in
     * milliseconds and a random double, so two loads for the same user give different codes; for
     * user "u1", time 123 and random 0.5 the hashed input is "u11230.5".
     */
    private String getMediaExtraJson(String userID) {
        double random = Math.random();
        String userIDStr = userID + System.currentTimeMillis() + random;
        String transCode = md5(userIDStr);
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("transCode", transCode);
        return new JSONObject(extraMap).toString();
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, two per byte.
     */
    private String md5(String sourceStr) {
        String result = "";
        try {
            // MD5 and UTF-8 are required on every Java platform, so the checked exceptions below
            // are not expected; they are wrapped as RuntimeException.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(sourceStr.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned: byte -1 becomes 255 and prints as
                // "ff".
                int val = b & 0xff;
                // Pads values below 16 to two digits: byte 0x0a has val 10, so "0" then "a" gives
                // "0a" rather than "a".
                if (val < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return result;
    }

    /**
     * Requests a full-screen video sized 1080x1920 in the current orientation; like the reward
     * video, it is cached on load and reported successful only once the video is cached.
     */
    @Override
    public void loadFullScreenVideo(final String hippoAdsId, final String placementId, final IAdsListener listener) {
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadFullScreenVideo mTTAdNative is null");
            return;
        }
        Logger.d("Bytedance loadFullScreenVideo. ");
        // The same slot shape as the interstitial: no ad count or express size, just image size
        // and orientation.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(getAppAdOrientation())
                .build();
        // SDK callback: onError reports and retries, onFullScreenVideoAdLoad caches,
        // onFullScreenVideoCached reports success.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Failure is reported to HippoReport and the listener before the retry is
                // scheduled.
                Logger.e("Bytedance loadFullScreenVideo error:code="+errCode+", message:" + msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "fullScreenVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "fullScreenVideo", errCode, msg);
                }
                //广告重试
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // Retry reports hp_sdk_ad_retry_toload and calls loadFullScreenVideo again
                        // with the same arguments.
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "fullScreenVideo");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_retry_toload", eventMap);
                        loadFullScreenVideo(hippoAdsId, placementId, listener);
                    }
                };
                // Retried every 5000 ms on the main looper while failures continue.
                new Handler(Looper.getMainLooper()).postDelayed(task, 5000);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Caching here lets showFullScreenVideo accept the ad before the video data is
                // cached.
                Logger.v("Bytedance loadFullScreenVideo onFullScreenVideoAdLoad");
                if (sLoadedTTFullScreenVideoAd == null) {
                    sLoadedTTFullScreenVideoAd = new ConcurrentHashMap<>();
                }
                // A new load for the same placement replaces any full-screen ad still cached under
                // it.
                sLoadedTTFullScreenVideoAd.put(placementId, ad);
            }

            @Override
            public void onFullScreenVideoCached() {
                // Success is reported only after the video is cached.
                Logger.d("Bytedance FullScreenVideo load success");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "fullScreenVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "success");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "fullScreenVideo");
                }
            }

        });
    }

    /**
     * Loads a splash ad and displays it in the inherited mSplashView as soon as it arrives; unlike
     * the other ad types, errors and timeouts are reported without any retry.
     */
    @Override
    public void loadAndShowSplashAd(final String hippoAdsId, String placementId, int timeout, final IAdsListener listener) {
        // The base class receives the caller's timeout before it is defaulted below.
        super.loadAndShowSplashAd(hippoAdsId, placementId, timeout, listener);
        if (mTTAdNative == null) {
            Log.e("hippo_sdk", "Please init ByteDanceAds first: loadSplashAd mTTAdNative is null");
            return;
        }
        // A timeout of zero or less is replaced by AD_TIME_OUT, so 0 becomes 3000 ms.
        Logger.i("loadSplashAd timeout: " + timeout);
        //设置广告请求超时时长
        if(timeout<=0)
            timeout = AD_TIME_OUT;

        // In the express branch the slot is built only on API level M or higher; below that adSlot
        // stays null when it is passed to loadSplashAd.
        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽高,单位dp,请传入实际需要的大小
            PhoneScreenSizeUtil pst = new PhoneScreenSizeUtil();
            // PhoneScreenSizeUtil measures the screen after screenSize(sContext); its width and
            // height become the requested express view size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pst.screenSize(sContext);
                float expressViewWidth = pst.getWidth();
                float expressViewHeight = pst.getHeight();
                Logger.i("expressViewWidth: " + expressViewWidth + " , expressViewHeight: " + expressViewHeight);

                adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                        .build();
            }
        } else {
            // The default branch asks only for a 1080x1920 image, with no express view size.
            adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // The resolved timeout is passed as the third argument; if it expires, onTimeout fires
        // instead of onSplashAdLoad.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                // Request failure is reported once, with no retry.
                Logger.e("Bytedance SplashAd load error:code="+errCode+", message:" + msg);
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "splash");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "errCode:"+errCode+", message:" + msg);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                if (listener != null) {
                    listener.hippoAdsError(hippoAdsId, "splash", errCode, msg);
                }
            }

            @Override
            public void onTimeout() {
                // Timeout is reported as a failed load with message "timeout".
                Logger.e("Bytedance SplashAd load timeout.");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "splash");
                eventMap.put("platform", "bytedance");
                eventMap.put("status", "failed");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("message", "message:" + "timeout");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);

                if (listener != null) {
                    // -10001 is the local error code this class gives the listener for a splash
                    // timeout.
                    listener.hippoAdsError(hippoAdsId, "splash", -10001, "timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is ignored without any event or listener call.
                if (ad == null) {
                    return;
                }
                Logger.d("Bytedance SplashAd load success.");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "splash");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("status", "success");
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_load", eventMap);
                // The listener hears hippoAdsLoaded before mSplashView is checked, so it can be
                // told "loaded" even when there is no container to show the ad in.
                if (listener != null) {
                    listener.hippoAdsLoaded(hippoAdsId, "splash");
                }
                //获取SplashView
                Logger.d("Bytedance showSplashAd. ");
                // mSplashView is the inherited container; without it the ad cannot be displayed
                // and the method stops after logging.
                if(mSplashView == null){
                    Logger.e("ByteDance showSplashAd failed. Please load SplashAd first.");
                    return;
                }
                // Clears earlier content so only this splash view is shown.
                mSplashView.removeAllViews();
                mSplashView.addView(ad.getSplashView());

                // Splash callbacks report clicks, shows and closes; skip and time-over both count
                // as a close.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Click is reported as hp_sdk_ad_clicked and to the listener with ad type
                        // "splash".
                        Logger.d("Bytedance showSplashAd onAdClicked");
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "splash");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);
                        if (listener != null) {
                            listener.hippoAdsClicked(hippoAdsId, "splash");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Impression is reported once the SDK says the splash is on screen.
                        Logger.v("Bytedance showSplashAd onAdShow");
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "splash");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);
                        if (listener != null) {
                            listener.hippoAdsShown(hippoAdsId, "splash");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        // User skip: report the close with an empty extra and empty the container.
                        Logger.d("Bytedance splashAd skip.");
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "splash");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash", "");
                        }
                        mSplashView.removeAllViews();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The countdown ending is handled exactly like a skip, as a close that
                        // clears the container.
                        Logger.d("Bytedance splash timeOver.");
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("adType", "splash");
                        eventMap.put("hippoAdId", hippoAdsId);
                        eventMap.put("platform", "bytedance");
                        HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                        if (listener != null) {
                            listener.hippoAdsClosed(hippoAdsId, "splash", "");
                        }
                        mSplashView.removeAllViews();
                    }
                });
            }
        }, timeout);
    }

    /**
     * Attaches the last rendered banner view to the inherited mRootView at the top or bottom. It
     * logs a warning and returns when the container, cache, view or cached placement is missing;
     * the cache entry is kept, so the same banner can be shown again.
     */
    @Override
    public void showBanner(final Activity activity, final String hippoAdsId, final String placementId, final BannerPosition position, final IAdsListener listener) {
        // The placement check only confirms that an ad is cached under placementId; the view
        // attached is mBannerView, the most recent render.
        if (mRootView == null || sLoadedTTBannerAd == null || mBannerView == null || !sLoadedTTBannerAd.containsKey(placementId)) {
            Logger.w("Bytedance showBanner mRootView is null?" + (mRootView == null) + ", sLoadedTTBannerAd is null?" + (sLoadedTTBannerAd == null) + ", mBannerView is null?" + (mBannerView == null));
            return;
        }
        Logger.d("Bytedance showBanner. ");
        // Removes any earlier banner so that only one is in the container.
        mRootView.removeAllViews();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // BannerPosition.TOP places it at the top; any other value, including null, places it at
        // the bottom, with zero margins either way.
        if(BannerPosition.TOP.equals(position)){
            layoutParams.gravity = Gravity.TOP;
            layoutParams.setMargins(0, 0, 0, 0);
        }else{
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // Full width and wrap-content height, so the banner keeps its rendered height.
        mRootView.addView(mBannerView, layoutParams);
        mRootView.setVisibility(View.VISIBLE);

        Logger.d("Bytedance showBanner success");
    }

    /**
     * Removes the banner views but keeps the cached ad and mBannerView, so showBanner can add it
     * again without reloading.
     */
    @Override
    public void hideBanner() {
        if (mRootView != null) {
            Logger.d("Bytedance hideBanner. ");
            mRootView.removeAllViews();
        }
    }

    /**
     * Shows a cached interstitial. The ad leaves the cache when onAdShow fires, not when this
     * method runs, and a dismiss reloads the same placement, so the cache refills for the next
     * show.
     */
    @Override
    public void showInterstitial(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Nothing happens, and the listener is not told, when no interstitial is cached for the
        // placement.
        if (sLoadedTTInteractionAd == null || !sLoadedTTInteractionAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showInterstitial. ");
        // The interaction listener is attached on every show, replacing any set by an earlier call
        // for the same ad.
        sLoadedTTInteractionAd.get(placementId).setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Click is reported as hp_sdk_ad_clicked and to the listener.
                Logger.v("Bytedance showInterstitial onAdClicked");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "interstitial");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "interstitial");
                }
            }

            @Override
            public void onAdShow() {
                // Removing the ad on impression makes isLoaded return false for this placement
                // until the next load succeeds.
                Logger.v("Bytedance showInterstitial onAdShow");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "interstitial");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);

                sLoadedTTInteractionAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "interstitial");
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismiss reports the close with an empty extra, then starts loading the next
                // interstitial for the same placement.
                Logger.v("Bytedance showInterstitial onAdDismiss");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "interstitial");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, "interstitial", "");
                }
                //开始加载下一条广告
                loadInterstitial(hippoAdsId, placementId, listener);
            }
        });
        // The listener must already be attached here so the show callbacks are captured.
        sLoadedTTInteractionAd.get(placementId).showInteractionAd(activity);
    }

    /**
     * Shows a cached reward video. With ConstantConfig.shouldVerifyRewarded off, completion is
     * reported from onVideoComplete with an empty extra; with it on, only onRewardVerify reports
     * it, passing the media extra JSON stored at load. Closing reloads the placement.
     */
    @Override
    public void showRewardVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Returns silently when no reward video is cached for the placement.
        if (sLoadedTTRewardVideoAd == null || !sLoadedTTRewardVideoAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showRewardVideo. ");
        sLoadedTTRewardVideoAd.get(placementId).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The ad leaves the cache on impression, so isLoaded is false until the reload
                // after close succeeds.
                Logger.v("Bytedance showRewardVideo onAdShow");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "rewardVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);
                sLoadedTTRewardVideoAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "rewardVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // A click on the video's bar counts as an ad click.
                Logger.v("Bytedance showRewardVideo onAdVideoBarClick");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "rewardVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "rewardVideo");
                }
            }

            @Override
            public void onAdClose() {
                // Close passes the stored media extra JSON (or "" when none was stored) to the
                // listener, then reloads.
                Logger.v("Bytedance showRewardVideo onAdClose");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "rewardVideo");
                eventMap.put("platform", "bytedance");
                eventMap.put("hippoAdId", hippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                }
                //开始加载下一条广告
                loadRewardVideo(hippoAdsId, placementId, listener);
            }

            @Override
            public void onVideoComplete() {
                // Reports completion only when verification is off, so the listener gets exactly
                // one completion signal from either this callback or onRewardVerify.
                Logger.v("Bytedance showRewardVideo onVideoComplete");
                if (listener != null && !ConstantConfig.shouldVerifyRewarded) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", "");
                }
            }

            @Override
            public void onVideoError() {
                // Video errors are only logged; the listener is not told and no reload starts.
                Logger.e("Bytedance showRewardVideo onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // With verification on, the reward is passed on together with the transCode JSON
                // generated for this placement at load.
                Logger.v("Bytedance showRewardVideo onRewardVerify");
                if (listener != null && ConstantConfig.shouldVerifyRewarded) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "rewardVideo", getExtraJsonByPlacementId(placementId));
                }
            }

            // Skipping is ignored; onAdClose still follows and triggers the reload.
            @Override
            public void onSkippedVideo() {
            }
        });
        // Display starts only after the interaction listener has been set.
        sLoadedTTRewardVideoAd.get(placementId).showRewardVideoAd(activity);
    }

    /**
     * transCode JSON per placement, written by loadRewardVideo when verification is on and read
     * back when reward videos close or are verified.
     */
    private static Map<String, String> sMediaExtraJsons;
    /**
     * Returns "" when no JSON has ever been stored; when other placements have entries but this
     * one does not, the map lookup returns null.
     */
    private String getExtraJsonByPlacementId(String placementId) {
        if (sMediaExtraJsons == null || sMediaExtraJsons.size() <= 0) {
            return "";
        }
        return sMediaExtraJsons.get(placementId);
    }

    /**
     * Shows a cached full-screen video; the ad leaves the cache on impression, and closing reloads
     * the placement.
     */
    @Override
    public void showFullScreenVideo(final Activity activity, final String hippoAdsId, final String placementId, final IAdsListener listener) {
        // Returns silently when nothing is cached for the placement.
        if (sLoadedTTFullScreenVideoAd == null || !sLoadedTTFullScreenVideoAd.containsKey(placementId)) {
            return;
        }
        Logger.d("Bytedance showFullScreenVideo. ");
        sLoadedTTFullScreenVideoAd.get(placementId).setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Removing the ad on impression makes isLoaded return false until the reload
                // finishes.
                Logger.v("Bytedance showFullScreenVideo onAdShow");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "fullScreenVideo");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_show", eventMap);

                sLoadedTTFullScreenVideoAd.remove(placementId);
                if (listener != null) {
                    listener.hippoAdsShown(hippoAdsId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // A click on the video bar is reported as an ad click.
                Logger.v("Bytedance showFullScreenVideo onAdVideoBarClick");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "fullScreenVideo");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_clicked", eventMap);
                if (listener != null) {
                    listener.hippoAdsClicked(hippoAdsId, "fullScreenVideo");
                }
            }

            @Override
            public void onAdClose() {
                // Close reports an empty extra and starts loading the next full-screen video for
                // the same placement.
                Logger.v("Bytedance showFullScreenVideo onAdClose");
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "fullScreenVideo");
                eventMap.put("hippoAdId", hippoAdsId);
                eventMap.put("platform", "bytedance");
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);
                if (listener != null) {
                    listener.hippoAdsClosed(hippoAdsId, "fullScreenVideo", "");
                }
                //开始加载下一条广告
                loadFullScreenVideo(hippoAdsId, placementId, listener);
            }

            @Override
            public void onVideoComplete() {
                // Full-screen completion always passes an empty extra; there is no verification
                // path for this ad type.
                Logger.v("Bytedance showFullScreenVideo onVideoComplete");
                if (listener != null) {
                    listener.hippoAdsVideoComplete(hippoAdsId, "fullScreenVideo", "");
                }
            }

            @Override
            public void onSkippedVideo() {
                // Skipping is only logged; the close callback handles reporting and reloading.
                Logger.v("Bytedance showFullScreenVideo onSkippedVideo");
            }
        });
        sLoadedTTFullScreenVideoAd.get(placementId).showFullScreenVideoAd(activity);
    }

    /**
     * Delegates to the base class unchanged; nothing specific to this SDK is needed for
     * positioning.
     */
    @Override
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int x, int y, IAdsListener listener) {
        super.setNativeExpressPosition(hippoAdsId, placementId, x, y, listener);
    }

    /**
     * Clears every native express container, then walks the show registry: the first entry whose
     * placement still holds a cached unshown ad stops the walk at once, while entries without one
     * are reported closed and reloaded. Example: registry {a→p1} after a show removed p1's ad, so
     * "a" is reported closed and p1 is reloaded with its stored size and radius.
     */
    @Override
    public void hideNativeExpressAd() {
        // A null view map means no native express ad has rendered yet, so there is nothing to
        // hide.
        if (sLoadedNativeExpressAdView == null) {
            Logger.e("hideNativeExpressAd failed. Please load nativeExpressAds first.");
            return;
        }

        if (mExpressViewMap != null && mExpressViewMap.keySet() != null) {
            // Clears each registered CardView; the flag is reset only when at least one container
            // exists.
            for (String key : mExpressViewMap.keySet()) {
                Logger.d("mExpressViewMap: " + mExpressViewMap + "\n" + "mExpressViewGroup: " + mExpressViewGroup);
                CardView expressViewGroup = mExpressViewMap.get(key);
                expressViewGroup.removeAllViews();
                mShowNativeExpress = true;
            }
        }

        // The loop reads entries and never removes them, so each hippoAdsId stays registered with
        // its placement after hiding.
        Iterator<String> iterator = sShowedNativeExpressAd.keySet().iterator();
        while (iterator.hasNext()) {
            // The fields are assigned so the close report and the reload below use this entry's
            // ids.
            nativeExpressHippoAdsId = iterator.next();
            nativeExpressPlacementId = sShowedNativeExpressAd.get(nativeExpressHippoAdsId);

            // A cached ad here has been loaded but not shown, so this entry counts as nothing to
            // close; the return also skips any later entries.
            if (sLoadedTTNativeExpressAd != null &&
                    sLoadedTTNativeExpressAd.containsKey(nativeExpressPlacementId)) {
                Logger.i("hide NativeExpressAd sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);
                return;
            }else {
                Logger.v("Bytedance showNativeExpressAd onAdClose");
                // The close is reported to HippoReport and to the listener saved by
                // showNativeExpressAd.
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("adType", "nativeExpress");
                eventMap.put("platform", "bytedance");
                eventMap.put("hippoAdId", nativeExpressHippoAdsId);
                HippoReport.sendCustomEvent(sContext, "hp_sdk_ad_closed", eventMap);

                if (nativeExpressListener != null) {
                    nativeExpressListener.hippoAdsClosed(nativeExpressHippoAdsId, "nativeExpress", "");
                }

                //开始请求下一个广告
                Logger.d("Bytedance nativeExpressAds without fills. sLoadedTTNativeExpressAd: " + sLoadedTTNativeExpressAd);
                // Parameters recorded by the base class for this placement; "width" and "height"
                // are read as integers and "radius" defaults to 0, so {"width": 1080, "height":
                // 300} reloads at 1080x300 px with radius 0.
                Map<?, ?> adParams = mLoadNativeExpressAd.get(nativeExpressPlacementId);
                // Non-numeric or missing width and height throw inside this block and are logged
                // instead of stopping the loop; when no parameters are stored, no reload happens.
                try {
                    //透出广告，设置接收原生模板广告的宽高
                    NativeExpressStyle style = new NativeExpressStyle();
                    if(adParams != null){
                        if(adParams.get("radius") != null){
                            style.setRadius(Integer.valueOf(adParams.get("radius").toString()));
                        }else{
                            style.setRadius(0);
                        }
                        // The width and height are passed as pixels again, so loadNativeExpressAd
                        // converts them to dp as on the first load.
                        loadNativeExpressAd(nativeExpressHippoAdsId, nativeExpressPlacementId, Integer.valueOf(adParams.get("width").toString()),
                                Integer.valueOf(adParams.get("height").toString()), style, nativeExpressListener);
                    }
                } catch (Exception e) {
                    Logger.e("Bytedance NativeExpressAd reload failed. error: " + e);
                }

                Logger.d("Bytedance hideNativeExpress. ");
                Logger.d("Bytedance hideNativeExpress success");
            }
        }
    }

    /**
     * Registers the request before checking anything, so even when no view is ready yet, a later
     * onRenderSuccess for this hippoAdsId calls back here to display it. A null listener leaves
     * the saved listener unchanged.
     */
    @Override
    public void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener) {
        Logger.i("Bytedance showNativeExpressAd. placementId:" + placementId + ", hippoAdsId: " + hippoAdsId);
        mShowNativeExpress = false;
        sShowedNativeExpressAd.put(hippoAdsId, placementId);
        if (listener != null) {
            nativeExpressListener = listener;
        }

        // Before any render has succeeded there are no views, so the pending registration is all
        // that remains.
        if (sLoadedNativeExpressAdView == null) {
            Logger.e("showNativeExpressAd failed. Please load nativeExpressAds first.");
            return;
        }

        //获取需要显示的的 ExpressView
        CardView expressViewGroup = mExpressViewMap.get(placementId);
        // Display needs a placement id, a CardView registered for it, the ad cache and a rendered
        // view for the placement; otherwise it logs and returns, keeping the pending registration.
        if (placementId == null || expressViewGroup == null || sLoadedTTNativeExpressAd == null ||
                sLoadedNativeExpressAdView.get(placementId) == null){
            Logger.w("Bytedance showNativeExpressAd mExpressView is null?" + (expressViewGroup == null) + ", sLoadedTTNativeExpressAd is null?" + (sLoadedTTNativeExpressAd == null) + ", view is null?" + (sLoadedNativeExpressAdView.get(placementId) == null) +
                    "sLoadedTTNativeExpressAd.containsKey(placementId) is " + sLoadedTTNativeExpressAd.containsKey(placementId));
            return;
        }else {
            Logger.d("Bytedance showNativeExpressAd. ");

            // Empties the container so only this placement's view is shown in it.
            expressViewGroup.removeAllViews();

            // The rendered view stays in sLoadedNativeExpressAdView after being attached.
            expressViewGroup.addView(sLoadedNativeExpressAdView.get(placementId));
            expressViewGroup.setVisibility(View.VISIBLE);

            Logger.d("mExpressViewMap: " + mExpressViewMap + "\n" +
                    "mExpressViewMap: " + mExpressViewMap);

            if (placementId != null) {
                // Removing the ad marks it as shown: isLoaded turns false for the placement, and
                // hideNativeExpressAd will then report a close and reload it.
                sLoadedTTNativeExpressAd.remove(placementId);
            }

            if (sShowedNativeExpressAd.size() == 0) {
                mShowNativeExpress = true;
            }
            Logger.d("Bytedance showNativeExpressAd success");
        }
    }

    /**
     * Returns true if any of the five ad caches holds the placement, checked in the order
     * interstitial, reward, full-screen, banner, native express. A banner counts only after
     * rendering, a native express ad as soon as it is returned, and reward and full-screen ads
     * before their video is cached.
     */
    @Override
    public boolean isLoaded(String placementId) {
        if (sLoadedTTInteractionAd != null && sLoadedTTInteractionAd.containsKey(placementId)) {
            return true;
        } else if (sLoadedTTRewardVideoAd != null && sLoadedTTRewardVideoAd.containsKey(placementId)) {
            return true;
        } else if (sLoadedTTFullScreenVideoAd != null && sLoadedTTFullScreenVideoAd.containsKey(placementId)) {
            return true;
        } else if (sLoadedTTBannerAd != null && sLoadedTTBannerAd.containsKey(placementId)) {
            return true;
        } else if (sLoadedTTNativeExpressAd != null && sLoadedTTNativeExpressAd.containsKey(placementId)) {
            return true;
        }
        return false;
    }

    /**
     * 根据当前屏幕方向，得到广告横屏展示还是竖屏展示
     *
     * @return 返回广告的方向，竖屏返回 1，横屏返回 2
     */
    private static int getAppAdOrientation() {
        // Portrait (1) is the default: a null context, missing resources or configuration, and any
        // orientation other than landscape all give 1.
        int orientation = 1;
        if (sContext != null) {
            Resources resources = sContext.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = 2;
                }
            }
        }

        return orientation;
    }
}
