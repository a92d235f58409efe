/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds), not from the vendor's code.
 * render() answers on the main thread with a real (empty) View at the slot's
 * accepted size: onRenderSuccess, then onAdShow.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    private final Context mContext;
    private final AdSlot mAdSlot;
    private int mSlideIntervalTime;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mContext = context;
        mAdSlot = adSlot;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int intervalTime) {
        mSlideIntervalTime = intervalTime;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        final ExpressAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                View view = new View(mContext);
                listener.onRenderSuccess(view, mAdSlot.expressViewAcceptedWidth, mAdSlot.expressViewAcceptedHeight);
                listener.onAdShow(view, 0);
            }
        });
    }
}
