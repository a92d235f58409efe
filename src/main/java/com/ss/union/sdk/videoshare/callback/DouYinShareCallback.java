/*
 * Lets the caller receive a share's outcome, one method per result.
 */
package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.DouYinShareResult;

public interface DouYinShareCallback {
    void onSuc(DouYinShareResult result);  //分享成功回调

    void onFail(DouYinShareResult result);  //分享失败回调
}
