/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (the two BdEntryActivity classes), not from the vendor's code.
 * Told by TTOpenApi.handleIntent what Douyin's reply Intent held.
 */
package com.bytedance.sdk.account.common.api;

import android.content.Intent;

import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;

public interface BDApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
