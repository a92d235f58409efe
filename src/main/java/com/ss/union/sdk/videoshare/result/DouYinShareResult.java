/*
 * Holds the outcome of a share as an error number plus a table mapping each known number to
 * user-facing text. The constructor fills the errorMessages map inherited from GameSDKResult, so
 * every new instance carries the full table before setErrno is called. BdEntryActivity then reads
 * the message through getErrMsg for its toast.
 */
package com.ss.union.sdk.videoshare.result;

import com.ss.union.sdk.common.result.GameSDKResult;

/**
 * 抖音分享结果存储
 */
public class DouYinShareResult extends GameSDKResult {
    /**
     * ERRMSG_COMMON and ERRMSG_SEND_FAIL carry the same text, so -1 and -3 show the same message
     * to the user.
     */
    public static final int ERRNO_COMMON = -1;
    public static final String ERRMSG_COMMON = "内容发布失败";

    public static final int ERRNO_CANCEL = -2;
    public static final String ERRMSG_CANCEL = "您已取消分享";

    public static final int ERRNO_SEND_FAIL = -3;
    public static final String ERRMSG_SEND_FAIL = "内容发布失败";

    public static final int ERRNO_AUTH_DENIED = -4;
    public static final String ERRMSG_AUTH_DENIED = "没有分享权限";

    public static final int ERRNO_UN_SUP = -5;
    public static final String ERRMSG_UN_SUP = "内容不符合发布要求";

    public static final int ERRNO_DOYYIN_UN_INSTALLED = -1001;
    public static final String ERRMSG_DOYYIN_UN_INSTALLED = "您还没有抖音哦，请下载最新版本后进行分享";

    public static final int ERRNO_DOUYIN_UN_SUP = -1002;
    public static final String ERRMSG_DOUYIN_UN_SUP = "您的抖音版本或系统版本过低，请升级后再进行尝试";

    /**
     * -1003 and -1004 also share one message text, so a missing file and an empty path list look
     * alike to the user.
     */
    public static final int ERRNO_PATHLIST_EMPTY = -1003;
    public static final String ERRMSG_PATHLIST_EMPTY = "您好，您发布的内容有误，请稍后重试";

    public static final int ERRNO_FILE_NOT_EXIST = -1004;
    public static final String ERRMSG_FILE_NOT_EXIST = "您好，您发布的内容有误，请稍后重试";

    public static final int ERRNO_NO_EXTERNAL_PERMISSION = -1005;
    public static final String ERRMSG_NO_EXTERNAL_PERMISSION = "您好，分享功能需要访问外部存储权限，请授权后重试";

    public static final String ERRMSG_SUC = "内容发布成功";
    public static final String ERRMSG_UNKNOWN = "视频被UFO抓走了(>﹏<)";

    /**
     * 分享后是否在抖音
     */
    public boolean stayInDouYin;

    public DouYinShareResult() {
        // -202 is the code onErrorIntent sets when the intent cannot be handled.
        errorMessages.put(-202, ERRMSG_UNKNOWN);
        errorMessages.put(ERRNO_DOYYIN_UN_INSTALLED, ERRMSG_DOYYIN_UN_INSTALLED);
        errorMessages.put(ERRNO_DOUYIN_UN_SUP, ERRMSG_DOUYIN_UN_SUP);
        errorMessages.put(ERRNO_PATHLIST_EMPTY, ERRMSG_PATHLIST_EMPTY);
        errorMessages.put(ERRNO_FILE_NOT_EXIST, ERRMSG_FILE_NOT_EXIST);
        errorMessages.put(ERRNO_NO_EXTERNAL_PERMISSION, ERRMSG_NO_EXTERNAL_PERMISSION);

        // 0 maps to the success text, so a successful share still yields a message for the toast.
        errorMessages.put(0, ERRMSG_SUC);
        errorMessages.put(ERRNO_COMMON, ERRMSG_COMMON);
        errorMessages.put(ERRNO_CANCEL, ERRMSG_CANCEL);
        errorMessages.put(ERRNO_SEND_FAIL, ERRMSG_SEND_FAIL);
        errorMessages.put(ERRNO_AUTH_DENIED, ERRMSG_AUTH_DENIED);
        errorMessages.put(ERRNO_UN_SUP, ERRMSG_UN_SUP);
    }
}
