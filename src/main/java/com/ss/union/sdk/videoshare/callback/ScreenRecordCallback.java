/*
 * Delivers a screen recording's outcome, with one method for success and one for failure.
 */
package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.ScreenRecordResult;

public abstract class ScreenRecordCallback {
    public abstract void onSuc(ScreenRecordResult result);  //录屏成功回调

    public abstract void onFail(ScreenRecordResult result);  //录屏失败回调
}
