/*
 * Abstract base for ad-platform adapters: subclasses implement init and the load, show and hide
 * calls for each ad format, while the base class supplies shared view containers for banners,
 * splash ads and native express ads. Every container field is static, so all subclasses and
 * instances share them, and each is attached once to the decor view of the Activity held in
 * sContext. sContext is only read here; unless it holds an Activity, the base methods log an error
 * and change nothing. loadNativeExpressAd records a size and radius per placement and then calls
 * setNativeExpressPosition, which on the UI thread creates, positions and styles one CardView per
 * placement.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAds {

    /**
     * Shared by every subclass; banner, splash and native containers are only created while it
     * holds an Activity, whose decor view becomes their parent.
     */
    protected static Context sContext;
    /**
     * Splash container, created once by loadAndShowSplashAd and added to mSplashViewGroup; later
     * calls reuse it even if sContext has changed.
     */
    protected static FrameLayout mSplashView;
    protected static ViewGroup mSplashViewGroup;
    /**
     * Banner root and, below, its parent decor view, created once by loadBanner and reused
     * afterwards even if sContext has changed.
     */
    protected static FrameLayout mRootView;
    protected static ViewGroup mViewGroup;
    /**
     * One CardView per placement id, created lazily on the UI thread by setNativeExpressPosition.
     */
    protected static Map<String, CardView> mExpressViewMap;
    /**
     * The card most recently positioned or styled by setNativeExpressPosition.
     */
    protected static CardView mExpressView;
    /**
     * Instance fields, unlike the containers; loadBanner overwrites them, and they default to 640
     * by 100.
     */
    protected int mWidth = 640;
    protected int mHeight = 100;
    protected static ViewGroup mExpressViewGroup;

    /**
     * Per placement id, a map with "width", "height" and "radius" entries, written by
     * loadNativeExpressAd and read back by setNativeExpressPosition; a later call for the same id
     * replaces the entry.
     */
    protected static Map<String, Map<String, Object>> mLoadNativeExpressAd = new HashMap<>();

    public abstract void init(Context context, String appId, String appSecret, String appName);

    public abstract boolean isLoaded(String placementId);

    public abstract void loadFullScreenVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadInterstitial(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void loadRewardVideo(String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showFullScreenVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showInterstitial(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void showRewardVideo(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    /**
     * The base version stores the requested size and makes sure one FrameLayout is attached to the
     * Activity's decor view.
     */
    public void loadBanner(String hippoAdsId, String placementId, int width, int height, IAdsListener listener) {
        this.mWidth = width;
        this.mHeight = height;
        Logger.d("BaseAds Load Banner sContext is null:" + (sContext == null));
        if (sContext instanceof Activity) {
            Activity activity = (Activity) sContext;
            if (mViewGroup == null) {
                mViewGroup = (ViewGroup) activity.getWindow().getDecorView();
            }
            if (mRootView == null) {
                mRootView = new FrameLayout(activity);
                mViewGroup.addView(mRootView);
            }
            // Returning here skips the error log, which is reached only when sContext is not an
            // Activity.
            return;
        }
        Log.e("hippo_sdk", "BaseAds Load Banner failed: Context is not Activity");
    }

    public abstract void showBanner(Activity activity, String hippoAdsId, String placementId, BannerPosition bannerPosition, IAdsListener listener);

    public abstract void hideBanner();

    public void loadNativeExpressAd(String hippoAdsId, String placementId, int width, int height, NativeExpressStyle style, IAdsListener listener) {

        Map<String, Object> objectMap = new HashMap<>();

        // A width of 0 selects the default 375 by 270 and ignores the height passed; any other
        // width keeps the caller's height as given, even 0.
        if (width != 0) {
            objectMap.put("width", width);
            objectMap.put("height", height);
        } else {
            objectMap.put("width", 375);
            objectMap.put("height", 270);
        }

        // A null style stores radius 0, which later leaves the card with square corners.
        if (style != null) {
            objectMap.put("radius", style.getRadius());
        } else {
            objectMap.put("radius", 0);
        }

        mLoadNativeExpressAd.put(placementId, objectMap);

        // Position (0, 0) never triggers the move branch, so an existing card for this placement
        // stays where it is and is only restyled.
        setNativeExpressPosition(hippoAdsId, placementId, 0, 0, listener);
    }

    public abstract void showNativeExpressAd(Activity activity, String hippoAdsId, String placementId, IAdsListener listener);

    public abstract void hideNativeExpressAd();

    public void loadAndShowSplashAd(String hippoAdsId, String placementId, int timeout, IAdsListener listener) {
        Logger.d("BaseAds Load SplashAd sContext is null: " + (sContext == null));
        if (sContext instanceof Activity) {
            Activity activity = (Activity) sContext;
            if (mSplashViewGroup == null)
                mSplashViewGroup = (ViewGroup) activity.getWindow().getDecorView();
            if (mSplashView == null) {
                mSplashView = new FrameLayout(activity);
                mSplashViewGroup.addView(mSplashView);
            }
        } else {
            Logger.e("BaseAds Load SplashAd failed: Context is not Activity");
        }
    }

    /**
     * Moves the placement's card only when it already exists and x or y is positive; for example
     * (0, 300) re-adds it 300 px below the decor view's top-left corner.
     */
    public void setNativeExpressPosition(String hippoAdsId, String placementId, int x, int y, IAdsListener listener) {

        Logger.d("BaseAds set nativeExpressPosition sContext is null:" + (sContext == null));

        if (sContext instanceof Activity) {

            final Activity activity = (Activity) sContext;

            // The view changes must happen on the UI thread; runOnUiThread runs the task at once
            // when already on that thread and posts it otherwise.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // sContext is read again here, when the runnable actually runs
                    Activity currentActivity = (Activity) sContext;

                    if (mExpressViewGroup == null)
                        mExpressViewGroup = (ViewGroup) currentActivity.getWindow().getDecorView();

                    if (mExpressViewMap == null) {
                        mExpressViewMap = new ConcurrentHashMap<>();
                    }

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

                    if (mExpressViewMap.get(placementId) != null && (x > 0 || y > 0)) {
                        mExpressView = mExpressViewMap.get(placementId);

                        Logger.i("BaseAds set nativeExpressPosition. x: " + x + " , y: " + y);

                        layoutParams.setMargins(x, y, 0, 0);
                        mExpressViewGroup.setAlpha(1.0f);
                        mExpressViewGroup.removeView(mExpressView);
                        mExpressViewGroup.addView(mExpressView, layoutParams);
                        // The card is left INVISIBLE, so it stays in the layout without being
                        // drawn.
                        mExpressView.setVisibility(View.INVISIBLE);
                    }

                    // The first call for a placement creates its card and adds it at margins (x,
                    // y), which are (0, 0) when coming from loadNativeExpressAd.
                    if (mExpressViewMap.get(placementId) == null) {
                        CardView cardView = new CardView(currentActivity);
                        mExpressViewMap.put(placementId, cardView);

                        mExpressView = mExpressViewMap.get(placementId);

                        Logger.i("BaseAds set nativeExpressPosition. x: " + x + " , y: " + y);

                        layoutParams.setMargins(x, y, 0, 0);
                        mExpressViewGroup.setAlpha(1.0f);
                        mExpressViewGroup.removeView(mExpressView);
                        mExpressViewGroup.addView(mExpressView, layoutParams);
                        mExpressView.setVisibility(View.INVISIBLE);
                    }

                    // One of the two branches above has left a card in the map by now, so this
                    // block styles the card on every call.
                    if (mExpressViewMap.get(placementId) != null){

                        mExpressView = mExpressViewMap.get(placementId);

                        Map<String, Object> objectMap = mLoadNativeExpressAd.get(placementId);
                        if (objectMap != null){
                            try {
                                // The radius is stored as a boxed int and re-parsed from its text;
                                // a positive value becomes the card's corner radius in pixels, and
                                // 0 or a negative value gives square corners.
                                if (Integer.valueOf(objectMap.get("radius").toString()) > 0){
                                    Logger.i("mExpressView" + mExpressView + "radius: " + Integer.valueOf(objectMap.get("radius").toString()));
                                    mExpressView.setRadius(Integer.valueOf(objectMap.get("radius").toString()));
                                } else {
                                    Logger.i("mExpressView" + mExpressView + "radius: " + 0);
                                    mExpressView.setRadius(0);
                                }
                            } catch (Exception e) {
                                Logger.e("error: The radius of NativeExpressAds is " +  Integer.valueOf(objectMap.get("radius").toString()));
                            }
                        }

                        // Color 0 is fully transparent and elevation 0 removes the shadow, so only
                        // the card's content shows.
                        mExpressView.setCardBackgroundColor(0);
                        mExpressView.setCardElevation(0);
                    }

                }
            });

        } else {
            Logger.e("BaseAds set nativeExpressPosition failed: Context is not Activity");
        }
    }
}
