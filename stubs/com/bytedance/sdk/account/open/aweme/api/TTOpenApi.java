/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (HippoAdSdk, DouYinShareSession, the two BdEntryActivity
 * classes), not from the vendor's code.
 * Douyin counts as installed (and able to share) when the package manager knows the
 * package com.ss.android.ugc.aweme. share() sends the request to that package as an
 * Intent with the extras named below; handleIntent() turns Douyin's reply Intent
 * (EXTRA_TYPE 4 = share, anything else = auth) into a Share.Response or SendAuth.Response.
 */
package com.bytedance.sdk.account.open.aweme.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.common.model.SendAuth;
import com.bytedance.sdk.account.open.aweme.base.DYImageObject;
import com.bytedance.sdk.account.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.account.open.aweme.base.IMediaObject;
import com.bytedance.sdk.account.open.aweme.share.Share;

public class TTOpenApi {

    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    /** Action of the share Intent sent to DOUYIN_PACKAGE. */
    public static final String ACTION_SHARE = "com.bytedance.sdk.account.open.aweme.SHARE";

    // extras of the share Intent
    public static final String EXTRA_CLIENT_KEY = "client_key";
    public static final String EXTRA_CALLER_PACKAGE = "caller_package";
    public static final String EXTRA_CALLER_LOCAL_ENTRY = "caller_local_entry";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_VIDEO_PATHS = "video_paths";
    public static final String EXTRA_IMAGE_PATHS = "image_paths";

    // extras of the reply Intent read by handleIntent
    /** int: 4 = share reply, anything else = auth reply. */
    public static final String EXTRA_TYPE = "type";
    /** int: Share.Response.errorCode (0 when absent). */
    public static final String EXTRA_ERROR_CODE = "error_code";
    /** String: SendAuth.Response.authCode. */
    public static final String EXTRA_AUTH_CODE = "auth_code";

    private final Context mContext;
    private final BDOpenConfig mConfig;

    public TTOpenApi(Context context, BDOpenConfig config) {
        mContext = context;
        mConfig = config;
    }

    public boolean isAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportShare() {
        return isAppInstalled();
    }

    public boolean share(Share.Request request) {
        if (!isAppInstalled()) {
            return false;
        }
        Intent intent = new Intent(ACTION_SHARE);
        intent.setPackage(DOUYIN_PACKAGE);
        intent.putExtra(EXTRA_CLIENT_KEY, mConfig == null ? null : mConfig.clientKey);
        intent.putExtra(EXTRA_CALLER_PACKAGE, mContext.getPackageName());
        intent.putExtra(EXTRA_CALLER_LOCAL_ENTRY, request.callerLocalEntry);
        intent.putExtra(EXTRA_STATE, request.mState);
        IMediaObject media = request.mMediaContent == null ? null : request.mMediaContent.mMediaObject;
        if (media instanceof DYVideoObject) {
            intent.putStringArrayListExtra(EXTRA_VIDEO_PATHS, ((DYVideoObject) media).mVideoPaths);
        } else if (media instanceof DYImageObject) {
            intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, ((DYImageObject) media).mImagePaths);
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean handleIntent(Intent intent, BDApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == 4) {
            Share.Response response = new Share.Response();
            response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            resp = response;
        } else {
            SendAuth.Response response = new SendAuth.Response();
            response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
            resp = response;
        }
        handler.onResp(resp);
        return true;
    }
}
