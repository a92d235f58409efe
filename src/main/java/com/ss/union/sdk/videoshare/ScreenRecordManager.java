/*
 * Drives a screen recording for an activity: checks free external storage, passes the
 * MediaProjection to a worker-thread handler, and turns failures into a callback, a toast and an
 * error report on the main-thread handler. Failures from ScreenRecordFragment arrive as message
 * 1001 through getHandler and follow the same path. Each failure ends in release, which clears the
 * activity, callback and both handlers' queues and tells ShareManager to drop this manager.
 */
package com.ss.union.sdk.videoshare;

import android.app.Activity;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Message;

import com.ss.union.gamecommon.util.GameUtils;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.UIUtils;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.login.sdk.helper.EventReporter;
import com.ss.union.sdk.videoshare.callback.ScreenRecordCallback;
import com.ss.union.sdk.videoshare.result.ScreenRecordResult;

/**
 * 录屏工具类。
 */
public class ScreenRecordManager implements WeakHandler.IHandler {
    /*
     * 录屏模式。
     */
    public static final ScreenRecordMode mode = ScreenRecordMode.LIGHT;

    public enum ScreenRecordMode {
        LIGHT,
        UNION
    }

    // 录屏结果
    private ScreenRecordResult result;
    // Activity
    private Activity activity;
    // 回调
    private ScreenRecordCallback callback;
    // 主线程Handler
    private WeakHandler handler;
    // 工作线程Handler
    private Handler workerHandler;


    protected EventReporter eventReporter;


    private void reportError(int errno) {
        eventReporter.reportEventWithCode(activity, "screen_record", "screen_record_error", errno);
    }

    /**
     * Posted to the main-thread handler so onFail and the toast run on the UI thread; release
     * comes last because it nulls the activity and callback the earlier steps use.
     */
    private void postFailure(final ScreenRecordResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(result);
                UIUtils.displayToast(activity, result.getErrMsg());

                // 上报 error code.
                reportError(result.getErrNo());

                // 释放资源
                release();
            }
        });
    }

    public WeakHandler getHandler() {
        return handler;
    }

    /*
     * 开始录屏。
     */
    void startCapture(final MediaProjection mediaProjection) {
        // A free-size value of 10 or less from GameUtils fails at once with the storage error
        // instead of starting.
        if (GameUtils.getExternalAvailableMemSize() <= 10) {
            // 存储不足
            result.setErrno(ScreenRecordResult.ERRNO_AVAIL_EXTERNAL_STORAGE_NOT_ENOUGU);
            postFailure(result);
            return;
        }

        Message msg = workerHandler.obtainMessage(102);
        msg.obj = mediaProjection;
        workerHandler.sendMessage(msg);
    }

    /*
     * 释放资源
     */
    public void release() {
        Logger.d("SR_Manager", "release");

        activity = null;

        // 释放回调
        callback = null;

        // 释放handler
        handler.removeCallbacksAndMessages(null);
        // Clearing both queues drops any pending 1001 failure or 102 start message.
        workerHandler.removeCallbacksAndMessages(null);

        // 重置录屏管理器
        ShareManager.getInstance().resetScreenRecord();
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1001:
                postFailure((ScreenRecordResult) msg.obj);
                break;
        }
    }
}
