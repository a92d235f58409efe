package com.ss.union.gamecommon.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that forwards its messages to a weakly held {@link IHandler}.
 */
public class WeakHandler extends Handler {
    /**
     * Held weakly, so pending messages do not keep the target alive.
     */
    private final WeakReference<IHandler> handlerRef;

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the target is collected are dropped.
        IHandler handler = handlerRef.get();
        if (handler != null && msg != null) {
            handler.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
