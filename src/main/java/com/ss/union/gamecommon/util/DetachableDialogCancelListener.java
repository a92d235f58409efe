/*
 * Wraps a dialog cancel listener so it runs at most once and the reference to it is dropped
 * afterwards. Callers wrap a listener, set the wrapper as the dialog's cancel listener, then call
 * clearOnDetach. On API 18 and later, detaching the dialog's window then also fires the listener
 * once. Both paths share the nullable delegate field.
 */
package com.ss.union.gamecommon.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

public final class DetachableDialogCancelListener implements DialogInterface.OnCancelListener {

    private DialogInterface.OnCancelListener delegateOrNull;

    private DetachableDialogCancelListener(DialogInterface.OnCancelListener listener) {
        delegateOrNull = listener;
    }

    public static DetachableDialogCancelListener wrap(DialogInterface.OnCancelListener listener) {
        return new DetachableDialogCancelListener(listener);
    }

    @SuppressLint("NewApi")
    public void clearOnDetach(final Dialog dialog) {
        // Window attach listeners exist only from API 18. On older versions nothing is registered,
        // and the delegate stays held until a cancel arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dialog.getWindow().getDecorView().getViewTreeObserver()
                    .addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
                        @Override
                        public void onWindowAttached() {
                        }

                        @Override
                        public void onWindowDetached() {
                            if (delegateOrNull != null) {
                                Log.e("zhangsan", "onWindowDetached: ");
                                delegateOrNull.onCancel(dialog);
                                // Clearing after the call makes a later cancel or detach do
                                // nothing.
                                delegateOrNull = null;
                            }
                        }
                    });
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (delegateOrNull != null) {
            delegateOrNull.onCancel(dialog);
            // Nulling here keeps the detach callback from calling the delegate a second time.
            delegateOrNull = null;
        }
    }
}
