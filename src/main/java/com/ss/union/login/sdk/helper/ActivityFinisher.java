/*
 * Finishes an activity and then either starts the app's own launch intent or plays a slide-back
 * transition, but never both.
 */
package com.ss.union.login.sdk.helper;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.gamecommon.util.ToolUtils;

public final class ActivityFinisher {
    public static void finishWithTransition(Activity activity, boolean shouldInTransition, boolean launchLastApp) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = null;
        if (launchLastApp) {
            // The relaunch intent is fetched only when the activity is the root of its task.
            if (activity.isTaskRoot()) {
                intent = ToolUtils.getLaunchIntentForPackage(activity, activity.getPackageName());
            }
        }
        // Finishing happens before the new start, so the launch intent opens after the current
        // screen closes.
        activity.finish();
        if (intent != null) {
            activity.startActivity(intent);
        } else if (shouldInTransition) {
            activity.overridePendingTransition(ResourcesId.inst().getId("anim", "slide_in_left"), ResourcesId.inst().getId("anim", "slide_out_right"));
        }
    }
}
