package com.ss.union.sdk.common.result;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果基类：错误码及按错误码查找的错误信息。
 */
public class GameSDKResult {
    public static final String ERRMSG_DEFAULT = "未知错误";

    // 错误码 -> 错误信息，由子类填充
    protected Map<Integer, String> errorMessages = new HashMap<>();

    private int errno;

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public int getErrNo() {
        return errno;
    }

    public String getErrMsg() {
        // An errno with no entry, including the default 0 unless a subclass maps it, gives
        // ERRMSG_DEFAULT.
        String msg = errorMessages.get(errno);
        return msg != null ? msg : ERRMSG_DEFAULT;
    }
}
