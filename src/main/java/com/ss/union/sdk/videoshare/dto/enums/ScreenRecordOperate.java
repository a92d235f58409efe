/*
 * The four screen-recording operations a caller can request: start, pause, resume and stop.
 */
package com.ss.union.sdk.videoshare.dto.enums;

public enum ScreenRecordOperate {
    /**
     * 开始
     */
    START,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 恢复
     */
    RESUME,
    /**
     * 停止
     */
    STOP
}
