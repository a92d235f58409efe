package com.ss.union.sdk.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 检测水平滑动的FrameLayout，用于滑动返回。
 */
public class SwipeOverlayFrameLayout extends FrameLayout {

    public interface OnSwipeListener {
        boolean onSwipeLeft();

        boolean onSwipeRight();
    }

    private OnSwipeListener swipeListener;
    private GestureDetector gestureDetector;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels: at density 2.0 this is 120 px.
        final int minDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // 接收后续事件
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen.
                if (swipeListener == null || e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // 水平方向滑动距离足够且大于垂直方向
                if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy) * 2) {
                    return false;
                }
                // A positive dx means the finger moved right.
                return dx > 0 ? swipeListener.onSwipeRight() : swipeListener.onSwipeLeft();
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 子View照常接收事件，同时检测滑动
        boolean handled = swipeListener != null && gestureDetector.onTouchEvent(ev);
        // super always dispatches, even when a swipe was handled, so children still get every
        // event.
        return super.dispatchTouchEvent(ev) || handled;
    }
}
