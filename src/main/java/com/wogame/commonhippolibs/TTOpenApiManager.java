/*
 * Sets up TTOpenApiFactory from a lazily created singleton that holds no state. initApplication
 * registers the client key through a BDOpenConfig, and initActivity asks the factory to create an
 * API object for the given Activity. The object returned by create is discarded, so callers cannot
 * reach it through this class.
 */
package com.wogame.commonhippolibs;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;

/**
 * 抖音开放平台：注册 client key，创建 TTOpenApi
 */
public class TTOpenApiManager {
    private static final String TAG = "TTOpenApiManager";
    private static TTOpenApiManager sInstance;

    public static TTOpenApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new TTOpenApiManager();
        }
        return sInstance;
    }

    public void initApplication(Application application, String clientKey, String clientSecret) {
        TTOpenApiFactory.init(new BDOpenConfig(clientKey));
        Log.i(TAG, "initApplication");
    }

    public void initActivity(Activity activity) {
        TTOpenApiFactory.create(activity);
        Log.i(TAG, "initActivity");
    }
}
