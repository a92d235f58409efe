/*
 * Singleton entry point of the game SDK built on BaseSdk. init creates it once, and the
 * constructor runs initModules, which starts the play-time recorder when GameAppData's switch is
 * on and then calls the onSdkReady hook. Activity resume and pause calls are forwarded to AppLog,
 * skipping null activities.
 */
package com.ss.union.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.ss.union.login.sdk.BaseSdk;
import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.analytics.AppLog;

public class GameSdk extends BaseSdk {
    private static volatile GameSdk instance;
    /**
     * Default name, replaced by the app's sdk_name string resource when one can be read.
     */
    private static String sdkName = "GameSdk";

    protected GameSdk(Context context, TTGameConfig config){
        super(context,config);
        initModules(context);
    }

    public static GameSdk getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("GameSdk not init");
        }
        return instance;
    }

    public static void init(Context context, TTGameConfig config){
        if (instance == null) {
            synchronized (GameSdk.class) {
                if (instance == null) {
                    instance = new GameSdk(context, config);

                    // Any failure to resolve or read the resource is ignored and the default name
                    // is kept.
                    loadSdkName(context);
                }
            }
        }
    }

    private static void loadSdkName(Context context){
        if(context==null){
            return;
        }
        try {
            sdkName = context.getResources()
                    .getString(ResourcesId.inst().getId("string", "sdk_name"));
        } catch (Throwable t) {
        }
    }

    @Override
    protected SdkAppData createAppData() {
        return new GameAppData(this);
    }

    private void initModules(Context context) {
        SdkContextStore.getInstance(context);

        // Requires the app data to exist as a GameAppData; otherwise getInstance throws
        // IllegalStateException.
        if(GameAppData.getInstance().isPlayRecorderOpen()){
            GamePlayTimeRecorder.startRecording(context);
        }

        onSdkReady();
    }


    /**
     * Empty hook run at the end of initModules that subclasses can override.
     */
    public void onSdkReady(){}


    public void onResume(Activity activity){
        if(activity!=null){
            AppLog.trackActivityResume(activity);
        }
    }

    @Override
    public String getSdkName() {
        return sdkName;
    }

    public void onPause(Activity activity){
        if(activity!=null){
            AppLog.trackActivityPause(activity);
        }
    }

    @Override
    public int getVersionCode(){
        return 102;
    }
}
