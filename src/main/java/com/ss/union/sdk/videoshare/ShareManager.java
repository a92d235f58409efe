/*
 * Process-wide entry point that holds at most one Douyin share session and the current
 * screen-record manager, and routes calls to them. A session is created on first share and reused
 * until releaseSession, and the getters return null when no session or manager exists.
 */
package com.ss.union.sdk.videoshare;

import android.media.projection.MediaProjection;
import android.os.Looper;
import android.os.Message;

import com.ss.union.gamecommon.util.WeakHandler;
import com.ss.union.sdk.videoshare.callback.DouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.DouYinShareDTO;

/*
 * 抖音分享桥梁。
 */
public class ShareManager implements WeakHandler.IHandler {
    // 抖音分享会话
    private DouYinShareSession session;
    // 录屏manager
    private ScreenRecordManager screenRecordManager;
    // 主线程Handler
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private static ShareManager instance;

    /**
     * Creates the single instance on first use; the class lock keeps two threads from each
     * building one.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    // Handler callback.
    @Override
    public void handleMsg(Message msg) {
    }

    /*
     * 开始录屏。
     */
    public void startScreenCapture(MediaProjection mediaProjection) {
        // Does nothing when no record manager is set, for example after release has reset it.
        if (screenRecordManager != null) {
            screenRecordManager.startCapture(mediaProjection);
        }
    }

    /*
     * 获得抖音分享会话，session机制。
     * 分享至抖音。
     */
    public synchronized void shareDouYin(DouYinShareCallback callback, DouYinShareDTO shareDto) {
        // An existing session is reused and keeps the context of the activity that created it;
        // synchronized keeps two concurrent calls from creating two sessions.
        if (session == null) {
            session = new DouYinShareSession(shareDto.activity);
        }
        session.share(callback, shareDto);
    }

    public WeakHandler getHandler() {
        // ScreenRecordFragment sends its failure messages to this handler and skips them when it
        // is null.
        return screenRecordManager != null ? screenRecordManager.getHandler() : null;
    }

    /*
     * 重置ScreenRecordManager。
     */
    void resetScreenRecord() {
        screenRecordManager = null;
    }


    public DouYinShareCallback getCallback() {
        return this.session == null ? null : session.getCallback();
    }

    public DouYinShareDTO getShareDto() {
        return this.session == null ? null : session.getShareDto();
    }

    public void releaseSession() {
        if (session != null) {
            session.release();
            this.session = null;
        }
    }
}
