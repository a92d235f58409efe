/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (AbstractSdk, HippoAdSdk, DouYinShareSession, the two
 * BdEntryActivity classes), not from the vendor's code.
 * Keeps the config given to init and creates a TTOpenApi for a context.
 */
package com.bytedance.sdk.account.open.aweme.impl;

import android.content.Context;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;

public class TTOpenApiFactory {

    private static BDOpenConfig sConfig;

    public static void init(BDOpenConfig config) {
        sConfig = config;
    }

    public static TTOpenApi create(Context context) {
        return new TTOpenApi(context, sConfig);
    }
}
