package com.ss.union.login.sdk;

import android.content.Context;

import com.ss.union.game.sdk.TTGameConfig;
import com.ss.union.sdk.SdkType;
import com.ss.union.sdk.article.base.AbstractSdk;
import com.ss.union.sdk.article.base.SdkAppData;

public abstract class BaseSdk extends AbstractSdk {

    protected BaseSdk(Context context, TTGameConfig config) {
        // Every subclass is created with SdkType.NEWS.
        super(context, config, SdkType.NEWS);
    }

    /**
     * The app data of this SDK; AbstractSdk installs it through SdkAppData.init.
     */
    protected abstract SdkAppData createAppData();

    @Override
    protected SdkAppData createCommonInfo() {
        // Returns whatever createAppData gives for this SDK.
        return createAppData();
    }
}
