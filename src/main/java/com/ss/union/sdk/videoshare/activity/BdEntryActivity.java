/*
 * Receives the outcome of a share made through the TTOpenApi SDK and passes it back to the game.
 * onCreate hands the launching intent to the SDK, which answers through onResp with a share
 * response or through onErrorIntent. Each path builds a DouYinShareResult, shows its message as a
 * toast, reports a stats event and notifies the callback held by the ShareManager singleton. Every
 * notify ends in goBack, which reopens the screen named in the shared DTO, releases the session
 * and finishes, so the DTO and callback must be read before that point.
 */
package com.ss.union.sdk.videoshare.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;
import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.bytedance.sdk.account.open.aweme.share.Share;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.login.sdk.helper.EventReporter;
import com.ss.union.sdk.videoshare.ShareManager;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;

public class BdEntryActivity extends FragmentActivity implements BDApiEventHandler {

    public static final String TAG = BdEntryActivity.class.getSimpleName();
    TTOpenApi ttOpenApi;
    private EventReporter statsReporter = new EventReporter("Light_GAME");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as the handler routes the parsed intent to onReq, onResp or
        // onErrorIntent.
        ttOpenApi = TTOpenApiFactory.create(BdEntryActivity.this);
        ttOpenApi.handleIntent(getIntent(), this);
    }

    /**
     * The class name is resolved inside this app's own package, so backClassName must name an
     * activity of this app. With a null DTO or an empty name nothing is started. A failed start is
     * logged and swallowed, so the session is still released and the activity still finishes.
     */
    private void goBack() {
        DouYinShareDTO dto = ShareManager.getInstance().getShareDto();

        if (dto != null) {
            try {
                if (!TextUtils.isEmpty(dto.backClassName)) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(getPackageName(), dto.backClassName);
                    intent.setComponent(componentName);
                    startActivity(intent);
                }
            } catch (Exception e) {
                Logger.e(TAG, "goback:" + e.getMessage());
            }
        }

        ShareManager.getInstance().releaseSession();
        finish();
    }

    /**
     * A zero code is a success and reports the video event unless the DTO exists with a non-VIDEO
     * type; for example, code 0 with a null DTO reports douyin_share_type_video_success. Any other
     * code is looked up in the shared error table, and a code with no entry or an empty name falls
     * back to douyin_error_other, sent along with the raw code.
     */
    private void reportShareResult(int errorCode) {
        if (errorCode == 0) {
            DouYinShareDTO dto = ShareManager.getInstance().getShareDto();
            String shareType = "douyin_share_type_video_success";
            if (dto != null && dto.type != DouYinShareDTO.Type.VIDEO) {
                // 非视频都记为图片成功
                shareType = "douyin_share_type_image_success";
            }
            statsReporter.reportEvent(BdEntryActivity.this, "share_douyin", shareType);
        } else {
            String errorMsg = EventReporter.ErrorMessages.errorMessages.get(errorCode);
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = "douyin_error_other";
            }
            statsReporter.reportEventWithCode(BdEntryActivity.this, "share_douyin_error_code", errorMsg, errorCode);
        }
    }

    /**
     * A null callback is skipped, but goBack still runs. The callback is invoked before goBack, so
     * the caller hears the result before the session is released.
     */
    private void notifyFailure(DouYinShareResult result) {
        DouYinShareCallback callback = ShareManager.getInstance().getCallback();
        if (callback != null) {
            callback.onFail(result);
        }
        goBack();
    }

    private void notifySuccess(DouYinShareResult result) {
        DouYinShareCallback callback = ShareManager.getInstance().getCallback();
        if (callback != null) {
            callback.onSuc(result);
        }
        goBack();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 4 are cast and handled. Any other type returns without notifying,
        // reporting or finishing.
        if (resp.getType() == 4) {
            Share.Response response = (Share.Response) resp;
            DouYinShareResult result = new DouYinShareResult();
            result.setErrno(response.errorCode);
            UIUtils.displayToast(this, result.getErrMsg());

            // Reporting comes before the notify call because notify ends in goBack, which releases
            // the ShareManager session that reportShareResult reads the DTO from.
            reportShareResult(response.errorCode);

            if (result.getErrNo() == 0) {
                notifySuccess(result);
            } else {
                notifyFailure(result);
            }
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        Logger.d(TAG, "BdEntryActivity onErrorIntent");
        DouYinShareResult result = new DouYinShareResult();
        // -202 has no named constant. It is the code the result constructor maps to its
        // unknown-error text, so the toast shows that message.
        result.setErrno(-202);
        UIUtils.displayToast(this, result.getErrMsg());
        statsReporter.reportEventWithCode(BdEntryActivity.this, "share_douyin_error_code", "douyin_error_other", result.getErrNo());
        notifyFailure(result);
    }
}
