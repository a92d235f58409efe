/*
 * Wraps the static HippoAdSdk for one rewarded video unit. init records the Activity and unit id,
 * registers a listener, then starts the SDK, whose success callback requests the first video.
 * showVideo plays only when the SDK reports that unit loaded, and otherwise only logs a warning.
 * When the listener sees that unit close, it asks for the next video, keeping one ready between
 * shows. onPause and onResume forward lifecycle events straight to the SDK, and all state sits in
 * one lazily created instance shared by every caller.
 */
package com.wogame.commonhippolibs;

import android.app.Activity;
import android.util.Log;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;

/**
 * 游戏对 HippoAdSdk 的封装：初始化、激励视频的加载与播放、暂停/恢复
 */
public class HippoAdService {
    private static final String TAG = "HippoAdService";
    private static HippoAdService sInstance;

    private Activity mActivity;
    private String mRewardVideoId; // 激励视频的 hippo 广告ID

    public static HippoAdService getInstance() {
        if (sInstance == null) {
            sInstance = new HippoAdService();
        }
        return sInstance;
    }

    /**
     * 初始化 HippoAdSdk（配置先联网获取，失败时用 assets 中的配置），成功后加载激励视频
     *
     * @param hippoKey 激励视频的 hippo 广告ID
     */
    public void init(Activity activity, String hippoKey) {
        mActivity = activity;
        mRewardVideoId = hippoKey;
        Log.i(TAG, "init, reward video id:" + hippoKey);
        // The listener is registered before init, so load events triggered from the init success
        // callback are already reported.
        HippoAdSdk.setAdsListener(mAdsListener);
        HippoAdSdk.init(activity, new IHippoSDKInitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "HippoAdSdk init success, load reward video:" + mRewardVideoId);
                // Reads the field when the callback runs, not hippoKey, so a second init before
                // success changes which unit gets loaded.
                HippoAdSdk.loadRewardVideoAds(mRewardVideoId);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.e(TAG, "HippoAdSdk init failed, errorCode:" + errorCode + ", errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * 播放激励视频（已加载时）
     *
     * @param kind      视频类型，目前只有 "video"
     * @param cpPlaceId 游戏内的广告位
     */
    public void showVideo(String kind, String cpPlaceId) {
        // kind and cpPlaceId only reach the log; every show uses the single stored unit id and the
        // Activity stored by init.
        if (HippoAdSdk.isLoaded(mRewardVideoId)) {
            Log.i(TAG, "showVideo " + kind + ", place:" + cpPlaceId);
            HippoAdSdk.showRewardVideoAds(mRewardVideoId, mActivity);
        } else {
            Log.w(TAG, "showVideo " + kind + ", place:" + cpPlaceId + ": reward video not loaded");
        }
    }

    public void onPause(Activity activity) {
        HippoAdSdk.onAppPause(activity);
    }

    public void onResume(Activity activity) {
        HippoAdSdk.onAppResume(activity);
    }

    /**
     * A final field built with the instance, so it exists before init hands it to the SDK; apart
     * from the reload after a close, every callback only logs.
     */
    private final IAdsListener mAdsListener = new IAdsListener() {
        @Override
        public void hippoAdsLoaded(String hippoAdsId, String adType) {
            Log.i(TAG, "loaded " + adType + ":" + hippoAdsId);
        }

        @Override
        public void hippoAdsShown(String hippoAdsId, String adType) {
            Log.i(TAG, "shown " + adType + ":" + hippoAdsId);
        }

        @Override
        public void hippoAdsClicked(String hippoAdsId, String adType) {
            Log.i(TAG, "clicked " + adType + ":" + hippoAdsId);
        }

        @Override
        public void hippoAdsClosed(String hippoAdsId, String adType, String rewardEffective) {
            Log.i(TAG, "closed " + adType + ":" + hippoAdsId + ", reward:" + rewardEffective);
            // Only a close of the stored unit triggers a reload; other unit ids and a null id are
            // ignored, and because equals is called on hippoAdsId, a null mRewardVideoId never
            // matches.
            if (hippoAdsId != null && hippoAdsId.equals(mRewardVideoId)) {
                // 加载下一条激励视频
                HippoAdSdk.loadRewardVideoAds(mRewardVideoId);
            }
        }

        @Override
        public void hippoAdsError(String hippoAdsId, String adType, int errorCode, String errorMessage) {
            Log.e(TAG, "error " + adType + ":" + hippoAdsId + ", errorCode:" + errorCode + ", errorMessage:" + errorMessage);
        }

        @Override
        public void hippoAdsVideoComplete(String hippoAdsId, String adType, String rewardValidity) {
            Log.i(TAG, "video complete " + adType + ":" + hippoAdsId + ", reward:" + rewardValidity);
        }
    };
}
