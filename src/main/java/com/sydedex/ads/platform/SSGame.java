/*
 * Starts SsGameApi with a TTGameConfig built from the app id, share app id and ad app id under the
 * fixed channel "jrtt", then logs the ids.
 */
package com.sydedex.ads.platform;

import android.content.Context;
import android.text.TextUtils;

import com.sydedex.ads.platform.base.BaseGame;
import com.sydedex.ads.utils.Logger;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.game.sdk.TTGameConfig;

public class SSGame extends BaseGame {
    @Override
    public void init(Context context, String appId, String shareAppId, String adAppId) {
        // A null or empty adAppId is passed to the builder as null rather than as an empty string.
        SsGameApi.init(context, new TTGameConfig.Builder(appId, shareAppId,
                TextUtils.isEmpty(adAppId) ? null : adAppId)
                .channel("jrtt")
                .build());
        Logger.i("SSGame init success: appId=" + appId + ", shareAppId=" + shareAppId + ", adAppId=" + adAppId);
    }
}
