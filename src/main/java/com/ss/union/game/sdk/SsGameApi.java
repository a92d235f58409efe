/*
 * Static entry points that check arguments and then forward to GameSdk or ShareManager. init hands
 * over the context and config, onPause and onResume relay Activity lifecycle events, douYinShare
 * checks its input before sharing, and getSDKVersion joins the game SDK and ad SDK version
 * strings.
 */
package com.ss.union.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.sdk.videoshare.ShareManager;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;

public class SsGameApi {


    /**
     * 抖音分享
     *
     * @param douYinShareCallback 分享回调
     * @param shareDTO            分享信息
     */
    public static void douYinShare(DouYinShareCallback douYinShareCallback, DouYinShareDTO shareDTO) {
        // Checks run in this order, so when several inputs are null the message names the DTO
        // first. Every failure is thrown as IllegalStateException.
        if (shareDTO == null) {
            throw new IllegalStateException("shareDTO can't be null, please init");
        }
        if (douYinShareCallback == null) {
            throw new IllegalStateException("douYinShareCallback can't be null, please init");
        }
        if (shareDTO.activity == null) {
            throw new IllegalStateException("shareDTO.activity can't be null");
        }
        ShareManager.getInstance().shareDouYin(douYinShareCallback, shareDTO);
    }


    /**
     * 获取sdk版本
     */
    public static String getSDKVersion() {
        if (GameSdk.getInstance() != null) {
            // Result is the GameSdk version code, then " - ", then the version reported by the ad
            // SDK's manager.
            return GameSdk.getInstance().getVersionCode() + " - " + TTAdSdk.getAdManager().getSDKVersion();
        }
        throw new IllegalStateException("ensure init method is invoked");
    }


    /**
     * 初始化游戏SDK
     */
    public static void init(Context context, TTGameConfig config) {

        // A null context or config makes init silently do nothing instead of throwing, so
        // GameSdk.init is never reached.
        if (context != null && config != null) {
            GameSdk.init(context, config);
        }
    }

    /**
     * 传递暂停事件给sdk
     *
     * @param activity Activity
     */
    public static void onPause(Activity activity) {
        // getInstance() must return non-null by now, because its result is dereferenced without
        // the check getSDKVersion performs.
        GameSdk.getInstance().onPause(activity);
    }


    /**
     * 传递恢复事件给sdk
     *
     * @param activity Activity
     */
    public static void onResume(Activity activity) {
        GameSdk.getInstance().onResume(activity);
    }
}
