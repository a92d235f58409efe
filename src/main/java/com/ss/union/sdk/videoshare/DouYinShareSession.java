/*
 * Runs one share of images or videos to the Douyin app and reports how it ended. The constructor
 * registers a broadcast receiver for the stay-in-app action and activity lifecycle callbacks, so
 * the session is listening before share is called. share then stores the callback and DTO, checks
 * the app, builds a Share.Request and hands it to the open API. The session ends through
 * ShareManager.releaseSession, reached from the success broadcast or when the DTO's activity is
 * destroyed, and release undoes both registrations.
 */
package com.ss.union.sdk.videoshare;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.bytedance.sdk.account.open.aweme.base.DYImageObject;
import com.bytedance.sdk.account.open.aweme.base.DYMediaContent;
import com.bytedance.sdk.account.open.aweme.base.DYVideoObject;
import com.bytedance.sdk.account.open.aweme.base.IMediaObject;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.bytedance.sdk.account.open.aweme.share.Share;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.login.sdk.helper.EventReporter;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;

/*
 * 可以随意共享至抖音、获得分享状态回调的session。
 */
public class DouYinShareSession {
    private Context context;
    private DouYinShareDTO shareDto;
    private DouYinShareCallback callback;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Sends analytics events under a fixed tag: the share start, each failure code and the
     * stay-in-app success.
     */
    protected EventReporter eventReporter = new EventReporter("Light_GAME");

    /**
     * Package-private, so sessions are created by ShareManager.shareDouYin with the sharing
     * activity as context; listeners are registered here, so every constructed session must later
     * pass through release to remove them.
     */
    DouYinShareSession(Context context) {
        this.context = context;
        registerLifecycle();
    }


    /*
     * 用户停留在抖音时收到的广播，视为分享成功。
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifySuccess();
        }
    };

    /**
     * Sends a result with errno 0 and stayInDouYin set, logs a success event, then ends the
     * session through the manager, which also forgets it so the next shareDouYin builds a new one.
     * A null shareDto falls to the video event name, because only a non-null DTO whose type is not
     * VIDEO selects the image name.
     */
    private void notifySuccess() {
        if (callback != null) {
            DouYinShareResult result = new DouYinShareResult();
            result.setErrno(0);
            result.stayInDouYin = true;
            callback.onSuc(result);
        }
        
        String event = shareDto != null && shareDto.type != DouYinShareDTO.Type.VIDEO ?
                "douyin_share_type_image_success" : "douyin_share_type_video_success";
        eventReporter.reportEvent(context, "share_douyin", event);
        
        ShareManager.getInstance().releaseSession();
    }

    private void registerLifecycle() {
        registerReceiver();
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the destruction of the activity that started the share ends the session;
                // other activities of the app pass through without effect.
                if (shareDto != null && shareDto.activity == activity) {
                    ShareManager.getInstance().releaseSession();
                }
            }
        };

        // Lifecycle callbacks can only be registered on the Application, so the context is widened
        // to it; release removes this same instance.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Failures are logged instead of thrown, so a session is still built when registration fails.
     */
    private void registerReceiver() {
        try {
            IntentFilter filter = new IntentFilter("com.aweme.opensdk.action.stay.in.dy");
            context.registerReceiver(shareReceiver, filter);
        } catch (Exception e) {
            Logger.e("share", e.getMessage());
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; catching
     * it keeps release from failing in that case.
     */
    private void unregisterReceiver() {
        try {
            context.unregisterReceiver(shareReceiver);
        } catch (Exception e) {
            Logger.e("share", e.getMessage());
        }
    }

    DouYinShareDTO getShareDto() {
        return shareDto;
    }

    /*
     * 分享至抖音。
     */
    void share(DouYinShareCallback callback, DouYinShareDTO shareDto) {
        // State is stored before the checks, so even a failed share leaves callback and DTO
        // readable through the getters until release.
        this.callback = callback;
        this.shareDto = shareDto;
        DouYinShareResult result = new DouYinShareResult();
        TTOpenApi ttOpenApi = TTOpenApiFactory.create(shareDto.activity);
        // Each failed check sets its errno, shows the message as a toast, reports the code, calls
        // onFail and returns before any request is built. A missing app is reported before lack of
        // share support, and both before an empty path list.
        if (!ttOpenApi.isAppInstalled()) {
            result.setErrno(DouYinShareResult.ERRNO_DOYYIN_UN_INSTALLED);
            UIUtils.displayToast(shareDto.activity, result.getErrMsg());
            eventReporter.reportEventWithCode(shareDto.activity.getApplicationContext(), "share_douyin_error_code", "douyin_app_un_installed", result.getErrNo());
            callback.onFail(result);
            return;
        }
        if (!ttOpenApi.isAppSupportShare()) {
            result.setErrno(DouYinShareResult.ERRNO_DOUYIN_UN_SUP);
            UIUtils.displayToast(shareDto.activity, result.getErrMsg());
            eventReporter.reportEventWithCode(shareDto.activity.getApplicationContext(), "share_douyin_error_code", "douyin_app_un_sup", result.getErrNo());
            callback.onFail(result);
            return;
        }
        if (shareDto.pathList.isEmpty()) {
            result.setErrno(DouYinShareResult.ERRNO_PATHLIST_EMPTY);
            UIUtils.displayToast(shareDto.activity, result.getErrMsg());
            eventReporter.reportEventWithCode(shareDto.activity.getApplicationContext(), "share_douyin_error_code", "douyin_error_other", result.getErrNo());
            callback.onFail(result);
            return;
        }

        // Post Share Request Task
        Share.Request request = new Share.Request();

        DYMediaContent content = new DYMediaContent();
        IMediaObject mediaObject;
        // Any type other than VIDEO is sent as images, using the same path list.
        if (shareDto.type == DouYinShareDTO.Type.VIDEO) {
            DYVideoObject videoObject = new DYVideoObject();
            videoObject.mVideoPaths = shareDto.pathList;
            mediaObject = videoObject;
        } else {
            DYImageObject imgObj = new DYImageObject();
            imgObj.mImagePaths = shareDto.pathList;
            mediaObject = imgObj;
        }

        content.mMediaObject = mediaObject;
        request.mMediaContent = content;
        // The type name is passed as the request state, and callerLocalEntry names a local entry
        // activity by its class name.
        request.mState = shareDto.type.getName();
        request.callerLocalEntry = "com.ss.union.sdk.videoshare.activity.BdEntryActivity";
        ttOpenApi.share(request);

        // 打点
        eventReporter.reportEvent(shareDto.activity.getApplicationContext(), "share_douyin", shareDto.type == DouYinShareDTO.Type.VIDEO ? "douyin_share_type_video"
                : "douyin_share_type_image");
    }

    DouYinShareCallback getCallback() {
        return callback;
    }

    /**
     * Undoes the constructor's registrations and drops callback and DTO;
     * ShareManager.releaseSession calls this and then clears its own reference.
     */
    public void release()
    {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        unregisterReceiver();
        this.callback = null;
        this.shareDto = null;
    }
}
