/*
 * Copies text to the system clipboard through one static entry point, which chooses the clipboard
 * API for the running platform level once, when the class loads. Null arguments are ignored and
 * any failure is swallowed.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;
import android.os.Build;

public class ClipboardCompat {

    interface ClipboardImpl {
        void setText(Context context, CharSequence label, CharSequence text);
    }

    @SuppressWarnings("deprecation")
    static class BaseClipboardImpl implements ClipboardImpl {
        public void setText(Context context, CharSequence label, CharSequence text) {
            android.text.ClipboardManager clipboard
                    = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The older clipboard has no notion of a label, so the label argument is dropped here.
            clipboard.setText(text);
        }
    }

    static class HoneycombClipboardImpl implements ClipboardImpl {
        public void setText(Context context, CharSequence label, CharSequence text) {
            android.content.ClipboardManager clipboard
                    = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label travels with the text inside a plain-text clip.
            android.content.ClipData clip = android.content.ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    static final ClipboardImpl IMPL;

    static {
        // This is evaluated only once, so every later call uses the same implementation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new HoneycombClipboardImpl();
        } else {
            IMPL = new BaseClipboardImpl();
        }
    }

    public static void setText(Context context, CharSequence label, CharSequence text) {
        if (context == null || label == null || text == null) {
            return;
        }

        // Any throwable from the chosen implementation is discarded, so callers never see a
        // clipboard failure.
        try {
            IMPL.setText(context, label, text);
        } catch (Throwable ignored) {
        }
    }
}
