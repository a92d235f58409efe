package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.ScreenRecordResult;

public abstract class ScreenRecordCallback {
    public abstract void onSuc(ScreenRecordResult resultDTO);  //录屏成功回调

    public abstract void onFail(ScreenRecordResult resultDTO);  //录屏失败回调
}
