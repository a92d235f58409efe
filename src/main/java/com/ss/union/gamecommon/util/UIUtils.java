package com.ss.union.gamecommon.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class UIUtils {

    /**
     * A null context or empty text is ignored without a toast.
     */
    public static void displayToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置背景，保留原有padding（设置背景会重置padding）。
     */
    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view == null) {
            return;
        }
        // Read before the background changes; reading afterwards would return the drawable's
        // padding.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }
}
