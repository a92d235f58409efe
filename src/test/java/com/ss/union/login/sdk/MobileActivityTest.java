/*
 * Runs MobileActivity under Robolectric in three setups. Built with no extras, it finishes at once
 * with RESULT_OK. Built with the screen-record flow, it hosts a ScreenRecordFragment that keeps
 * the screen open on Back until the fragment is removed. A granted capture result handed to that
 * fragment closes the activity. The same Intent is reused for the second and third builds, and
 * Start.launch() runs once before any MobileActivity is built.
 */
package com.ss.union.login.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.obnetro.mergeball3d.Start;
import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.login.sdk.activity.MobileActivity;
import com.ss.union.sdk.videoshare.fragment.ScreenRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileActivityTest {

    @Test
    public void opensWithItsLayoutAndReturnsOk() throws Exception {
        Start.launch();
        MobileActivity activity = Robolectric.buildActivity(MobileActivity.class).setup().get();
        // The container id is looked up by name through ResourcesId rather than a compiled
        // constant, so a renamed layout id breaks only at runtime, and assertNotNull is what
        // catches it.
        assertNotNull(activity.findViewById(ResourcesId.inst().getId("id", "fragment_container")));
        // With no BUNDLE_FLOW_TYPE extra the activity sets RESULT_OK and is already finishing
        // right after setup(), before any input.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // a fragment that handles Back keeps the screen; with no fragment left Back returns RESULT_OK
        Intent intent = new Intent().putExtra(MobileActivity.BUNDLE_FLOW_TYPE, MobileActivity.FLOW_SCREEN_RECORD);
        activity = Robolectric.buildActivity(MobileActivity.class, intent).setup().get();
        // The fragment is found by the tag string "ScreenRecordFragment"; if the activity added it
        // under another tag this returns null and the instanceof check fails.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ScreenRecordFragment");
        assertTrue(fragment instanceof ScreenRecordFragment);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // commitNow() removes the fragment synchronously, so the following onBackPressed already
        // sees no fragment without idling the looper.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the user grants the screen capture: the screen closes
        activity = Robolectric.buildActivity(MobileActivity.class, intent).setup().get();
        fragment = activity.getSupportFragmentManager().findFragmentByTag("ScreenRecordFragment");
        // The result is delivered straight to the fragment, not through the activity; the
        // assertion shows that the fragment itself finishes its host.
        fragment.onActivityResult(10, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }
}
