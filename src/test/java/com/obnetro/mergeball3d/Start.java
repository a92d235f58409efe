package com.obnetro.mergeball3d;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.InitSdkStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: launches the app the way Android does (MyApplication, then AppActivity from the
 * manifest) under Robolectric, runs the main looper until HippoAdSdk's init has finished and
 * prints the app's log. Run it with {@code mvn -q test -Dtest=Start}. Tests launch through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        launch();
        System.out.println("HippoAdSdk init: " + status());
    }

    /** Creates MyApplication and AppActivity and waits until HippoAdSdk's init has finished. */
    public static ActivityController<AppActivity> launch() throws InterruptedException {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the looper and sleeps for up to 600 rounds of 50 ms, about 30 s, while init is
        // still INITIALIZING. After that the caller gets whatever status remains.
        for (int i = 0; i < 600 && status() == InitSdkStatus.INITIALIZING; i++) {
            idle();
            Thread.sleep(50);
        }
        // One more idle runs what was posted as init finished.
        idle();
        return controller;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static InitSdkStatus status() {
        // Read by reflection from HippoAdSdk's static field sInitSdkStatus.
        return ReflectionHelpers.getStaticField(HippoAdSdk.class, "sInitSdkStatus");
    }
}
