/*
 * Holds the outcome of a screen recording as an error number, a message table and the local path
 * of the recorded file. Its constructor fills the errorMessages map inherited from GameSDKResult
 * with the -2001 to -2008 codes plus a success entry and a cancel entry. This lets each instance
 * turn its number into user-facing text.
 */
package com.ss.union.sdk.videoshare.result;

import com.ss.union.sdk.common.result.GameSDKResult;

/**
 * 录屏结果存储
 */
public class ScreenRecordResult extends GameSDKResult {

    /**
     * -2001 and -2002 share one message text, so the user cannot tell the two causes apart from
     * the message alone.
     */
    public static final int ERRNO_SYSTEM_UNSUPPORT_SCREEN_RECORD = -2001;
    public static final String ERRMSG_SYSTEM_UNSUPPORT_SCREEN_RECORD = "您好，您的系统暂不支持录屏服务";

    public static final int ERRNO_BUILD_VERSION_LESS_THAN_21 = -2002;
    public static final String ERRMSG_BUILD_VERSION_LESS_THAN_21 = "您好，您的系统暂不支持录屏服务";

    public static final int ERRNO_NO_RECORD_SCREEN_PERMISSION = -2003;
    public static final String ERRMSG_NO_RECORD_SCREEN_PERMISSION = "您好，录屏服务需要访问外部存储权限，请授权后重试";

    public static final int ERRNO_RECORD_TOO_LONG_USER_CANCEL = -2004;
    public static final String ERRMSG_RECORD_TOO_LONG_USER_CANCEL = "您好，您已取消继续录制屏幕";

    public static final int ERRNO_RECORD_WHOLE_TIME_TOO_LONG = -2005;
    public static final String ERRMSG_RECORD_WHOLE_TIME_TOO_LONG = "您好，您已超过最大屏幕录制时长，已为您自动结束屏幕录制";

    public static final int ERRNO_AVAIL_EXTERNAL_STORAGE_NOT_ENOUGU = -2006;
    public static final String ERRMSG_AVAIL_EXTERNAL_STORAGE_NOT_ENOUGU = "您好，本地存储空间不足，无法继续录制，请清理空间后再继续录屏";

    public static final int ERRNO_SAVE_ALBUM_FAIL = -2007;
    public static final String ERRMSG_SAVE_ALBUM_FAIL = "系统错误，请稍后再试";

    public static final int ERRNO_RECORD_VIDEO_TOO_SHORT = -2008;
    public static final String ERRMSG_RECORD_VIDEO_TOO_SHORT = "您好，由于录制的视频过短，无法分享";

    public static final int ERRNO_GO_TO_BACKGROUND = -2009;


    /**
     * The cancel and success texts have no named code constant; the constructor keys them on -1004
     * and 0.
     */
    public static final String ERRMSG_USER_CANCEL = "您好，您已取消屏幕录制";
    public static final String ERRMSG_SUCCESS = "您好，屏幕录制已完成";

    /**
     * 录制的视频存储的本地路径
     */
    public String recordFilePath;

    public ScreenRecordResult() {
        // 0 maps to the completed text, the message shown for a successful recording.
        errorMessages.put(0, ERRMSG_SUCCESS);
        // -1004 is the user-cancel code in this class, whereas DouYinShareResult uses -1004 for a
        // missing file.
        errorMessages.put(-1004, ERRMSG_USER_CANCEL);
        errorMessages.put(ERRNO_SYSTEM_UNSUPPORT_SCREEN_RECORD, ERRMSG_SYSTEM_UNSUPPORT_SCREEN_RECORD);
        errorMessages.put(ERRNO_BUILD_VERSION_LESS_THAN_21, ERRMSG_BUILD_VERSION_LESS_THAN_21);
        errorMessages.put(ERRNO_NO_RECORD_SCREEN_PERMISSION, ERRMSG_NO_RECORD_SCREEN_PERMISSION);
        errorMessages.put(ERRNO_RECORD_TOO_LONG_USER_CANCEL, ERRMSG_RECORD_TOO_LONG_USER_CANCEL);
        errorMessages.put(ERRNO_RECORD_WHOLE_TIME_TOO_LONG, ERRMSG_RECORD_WHOLE_TIME_TOO_LONG);
        errorMessages.put(ERRNO_AVAIL_EXTERNAL_STORAGE_NOT_ENOUGU, ERRMSG_AVAIL_EXTERNAL_STORAGE_NOT_ENOUGU);
        errorMessages.put(ERRNO_SAVE_ALBUM_FAIL, ERRMSG_SAVE_ALBUM_FAIL);
        errorMessages.put(ERRNO_RECORD_VIDEO_TOO_SHORT, ERRMSG_RECORD_VIDEO_TOO_SHORT);
    }
}
