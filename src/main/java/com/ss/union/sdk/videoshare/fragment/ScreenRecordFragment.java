/*
 * Invisible fragment that gets the permissions a screen recording needs and hands the outcome to
 * ShareManager. Once attached it asks for external storage write and read on API 23 and later,
 * then launches the system screen-capture consent screen; on approval it passes the
 * MediaProjection to ShareManager and finishes its host activity. A refusal or lack of support is
 * sent as message 1001 carrying a ScreenRecordResult to the record manager's handler, after which
 * the host is finished, unless no such handler exists.
 */
package com.ss.union.sdk.videoshare.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.gamecommon.fragment.BaseFragment;
import com.ss.union.gamecommon.util.BackHandlerHelper;
import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.sdk.videoshare.ShareManager;
import com.ss.union.sdk.videoshare.result.ScreenRecordResult;

/*
 * 申请录屏权限的空fragment。
 */
public class ScreenRecordFragment extends BaseFragment implements BackHandlerHelper.FragmentBackHandler {
    private MediaProjectionManager projectionManager;
    private Activity activity;

    // 申请系统录屏权限
    private void checkPermissionsAndStart() {
        // sd卡读/写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when both are
            // granted; any denial makes it non-zero and both are requested again.
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    + activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
            } else {
                requestScreenCapture();
            }
        } else {
            requestScreenCapture();
        }
    }

    /**
     * Returns without sending or finishing the host when ShareManager has no record manager,
     * leaving the activity open.
     */
    private void reportError(int errno) {
        WeakHandler weakHandler = ShareManager.getInstance().getHandler();
        if (weakHandler == null) {
            return;
        }

        ScreenRecordResult result = new ScreenRecordResult();
        result.setErrno(errno);
        Message msg = weakHandler.obtainMessage(1001);
        msg.obj = result;
        weakHandler.sendMessage(msg);

        // Finish activity
        finishActivity();
    }

    private void requestScreenCapture() {
        // If the projection service was unavailable, nothing is requested and no error is sent.
        if (projectionManager != null) {
            final Intent intent = projectionManager.createScreenCaptureIntent();
            // Checks that some activity can handle the capture intent before launching it, so a
            // device without one gets the unsupported error instead of an exception.
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(intent, 10);
            } else {
                // 没有可处理录屏请求的页面
                reportError(ScreenRecordResult.ERRNO_SYSTEM_UNSUPPORT_SCREEN_RECORD);
            }
        }
    }

    private void finishActivity() {
        // 关闭宿主activity
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (activity == null) {
            return;
        }
        projectionManager = (MediaProjectionManager) activity.getApplicationContext()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        checkPermissionsAndStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is also used for the storage permission request; RESULT_OK means the user
        // approved capture, and any other outcome is reported as -1004.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            ShareManager.getInstance().startScreenCapture(mediaProjection);

            finishActivity();
        } else {
            // 申请录屏权限失败
            reportError(-1004);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, reporting it as handled by this fragment.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // Both entries must be 0 (granted), in request order: write, then read. A null or
            // shorter result array counts as denied.
            if (grantResults != null && grantResults.length >= 2 && grantResults[0] == 0 && grantResults[1] == 0) {
                //sd卡读写权限
                requestScreenCapture();
            } else {
                //无录屏输出路径权限
                reportError(ScreenRecordResult.ERRNO_NO_RECORD_SCREEN_PERMISSION);
            }
        }
    }
}
