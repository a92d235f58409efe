/*
 * Shares one local picture or video file through the SsGameApi DouYin share call, then passes the
 * SDK's result to the handler's IShareListener. The content and the handler are checked first, and
 * bad input only logs and returns, so the listener is never told. If the path names no existing
 * file, the listener gets a failure at once and the SDK is not called.
 */
package com.sydedex.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;
import com.sydedex.ads.platform.base.BaseShare;
import com.sydedex.ads.utils.Logger;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;

import java.io.File;

public class DouYinShare extends BaseShare {

    /**
     * Does nothing; share does not depend on it being called first.
     */
    @Override
    public void init(Context context, String appId, String appName, String channel) {

    }

    @Override
    public void share(Activity activity, final ShareType type, final ShareContentInfo infoModel, final HPShareHandler shareHandler) {
        // A null info model or an empty file path aborts silently, because the listener has not
        // been fetched or checked yet.
        if (null == infoModel || TextUtils.isEmpty(infoModel.getFilePath())) {
            Log.e("hippo_sdk", "DouYinShare content is null！");
            return;
        }
        // All three are required: the back class name goes to the SDK and the listener receives
        // the outcome, so any gap aborts with no callback.
        if (null == shareHandler ||
                TextUtils.isEmpty(shareHandler.getBackClassName())
        || null == shareHandler.getListener()) {
            Log.e("hippo_sdk", "HippoShare HPShareHandler error!");
            return;
        }

        final IShareListener listener = shareHandler.getListener();
        File file = new File(infoModel.getFilePath());
        if (file.exists()) {
            DouYinShareDTO shareDTO = new DouYinShareDTO();
            // Any type other than VIDEO, including null, is shared as a picture.
            if (ShareType.VIDEO.equals(type)) {
                shareDTO.type = DouYinShareDTO.Type.VIDEO;
            } else {
                shareDTO.type = DouYinShareDTO.Type.PICTURE;
            }
            shareDTO.activity = activity;
            Logger.d("DouYin Share backClassName:" +shareHandler.getBackClassName());
            shareDTO.backClassName = shareHandler.getBackClassName();
            // The DTO's path list gets exactly one entry, the given file path.
            shareDTO.pathList.add(infoModel.getFilePath());
            // The outcome comes back through this callback rather than as a return value, and each
            // branch maps to one listener method.
            SsGameApi.douYinShare(new DouYinShareCallback() {
                @Override
                public void onFail(DouYinShareResult douYinShareResult) {
                    Logger.e("Douyin share failed:errorCode=" + douYinShareResult.getErrNo() +
                            ", errorMessage:" +douYinShareResult.getErrMsg()
                    );

                   if (null != listener) {
                       listener.hippoShareFailed();
                   }
                }

                @Override
                public void onSuc(DouYinShareResult douYinShareResult) {
                    if (null != listener) {
                        listener.hippoShareSuccess();
                    }
                }
            }, shareDTO);
        } else {
            // A missing file reports failure directly; the listener cannot be null here because of
            // the check above.
            Log.e("hippo_sdk", "The douYinShare file is not exist");
            listener.hippoShareFailed();
        }
    }
}
