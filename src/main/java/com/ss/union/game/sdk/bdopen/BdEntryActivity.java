/*
 * Receives an incoming Intent, hands it to the open API handler with this activity as the callback
 * target, and closes right away. The handler reports through onReq, onResp or onErrorIntent.
 * onResp treats the response as an authorization response and logs its auth code.
 */
package com.ss.union.game.sdk.bdopen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;
import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;

public class BdEntryActivity extends FragmentActivity implements BDApiEventHandler {
    private final static String TAG=BdEntryActivity.class.getSimpleName();
    TTOpenApi api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"onCreate: BdEntryActivity");
        // 用于接收各个请求返回的回调
         api = TTOpenApiFactory.create(this);
        api.handleIntent(getIntent(), this);
        // finish runs straight after the Intent is handed off, so this activity never stays on
        // screen as a page of its own.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG,"onReq: ");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The cast assumes every response delivered here is an authorization response; any other
        // response type would throw ClassCastException.
        SendAuth.Response response=(SendAuth.Response)baseResp;
        Log.e(TAG,"onResp: "+response.authCode);
    }
}
