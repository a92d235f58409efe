/*
 * Robolectric tests that launch the app through Start and check the channel's rewarded video,
 * lifecycle forwarding and exit. Results are read from the Robolectric log: count tallies the
 * lines under a tag whose message contains a substring. The assertions therefore depend on the
 * exact wording that HippoAdService, UMManager and MobclickAgent log. Each test launches on its
 * own, and ShadowLog.clear() drops launch-time lines before counting.
 */
package com.obnetro.mergeball3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnetro.service.CommonConfig;
import com.obnetro.service.CommonService;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.InitSdkStatus;
import com.wogame.base.BaseApplication;
import com.wogame.commonhippolibs.HippoAdService;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launch, rewarded video for the game, pause/resume, exit. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {
    /**
     * The fourth entry of the JRTTHP channel's list, the channel the manifest must set; it has to
     * equal the id HippoAdService was given, or the log lines checked below would never contain
     * it.
     */
    static final String VIDEO = CommonConfig.HippoAppKey.get("JRTTHP").get(3);

    static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(msg)).count();
    }

    @Test
    public void launchInitsHippoAndLoadsTheChannelsRewardVideo() throws Exception {
        ActivityController<AppActivity> c = Start.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(c.get());
        assertEquals("JRTTHP", BaseApplication.channel);
        // status() reads HippoAdSdk's private static init status, which launch polled until it
        // left INITIALIZING.
        assertEquals(InitSdkStatus.SUCCESS, Start.status());
        assertTrue(HippoAdSdk.isLoaded(VIDEO));
    }

    @Test
    public void showAd4PlaysTheVideoAndLoadsTheNext() throws Exception {
        Start.launch();
        ShadowLog.clear();
        // Type 1 must not play anything: after the looper runs, no line containing shown appears.
        CommonService.getInstance().showAD(1, "place");
        Start.idle();
        assertEquals(0, count("HippoAdService", "shown"));

        CommonService.getInstance().showAD(4, "place");
        // Steps the main looper one task at a time, at most 50 tasks, stopping as soon as the
        // close is logged, so the reload requested on close has not yet completed.
        for (int i = 0; i < 50 && count("HippoAdService", "closed") == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, count("HippoAdService", "shown rewardVideo:" + VIDEO));
        assertEquals(1, count("HippoAdService", "video complete rewardVideo:" + VIDEO));
        assertEquals(1, count("HippoAdService", "closed rewardVideo:" + VIDEO));
        assertTrue(count("MobclickAgent", "hp_sdk_ad_show") > 0);
        // shown and closed, the next one not loaded yet: a show now shows nothing
        assertFalse(HippoAdSdk.isLoaded(VIDEO));
        // With nothing loaded, this only logs a warning, so the shown count stays at 1; the idle
        // that follows lets the pending reload finish.
        HippoAdService.getInstance().showVideo("video", "place");
        Start.idle();
        assertEquals(1, count("HippoAdService", "shown"));
        // HippoAdService's listener asked for the next one, and it is loaded
        assertTrue(count("MobclickAgent", "onEvent hp_sdk_ad_toload") > 0);
        assertTrue(HippoAdSdk.isLoaded(VIDEO));
    }

    @Test
    public void pauseAndResumeReachAnalyticsAndUmeng() throws Exception {
        ActivityController<AppActivity> c = Start.launch();
        ShadowLog.clear();
        c.pause();
        assertEquals(1, count("UMManager", "onPause"));
        // one from UMManager, the others from HippoAdSdk's Umeng analytics platform
        assertTrue(count("MobclickAgent", "onPause AppActivity") >= 2);
        c.resume();
        assertEquals(1, count("UMManager", "onResume"));
        assertTrue(count("MobclickAgent", "onResume AppActivity") >= 2);
    }

    @Test
    @SuppressWarnings("removal")
    public void exitGameFinishesAndExits() throws Exception {
        ActivityController<AppActivity> c = Start.launch();
        // This SecurityManager turns System.exit into a SecurityException so the test JVM keeps
        // running; checkPermission is overridden empty so that only exit is refused.
        SecurityManager old = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit stopped");
            }
        });
        try {
            CommonService.getInstance().exitGame();
            fail("no System.exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so the refusing manager never outlives this test, whether or not
            // exitGame reached System.exit.
            System.setSecurityManager(old);
        }
        assertEquals(0, exit[0]);
        // The exception stops exitGame at System.exit, so isFinishing being true shows that finish
        // ran before the exit call, which passed status 0.
        assertTrue(c.get().isFinishing());
    }
}
