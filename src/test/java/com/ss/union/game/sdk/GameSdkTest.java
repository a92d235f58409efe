/*
 * Launches the app with a known device id and checks that the game SDK built during launch exposes
 * that id, shares its app data object and sets up AppLog. The test also checks the AppLog header
 * fields and the session events from one resume and pause, reading AppLog's private header and
 * queue fields by reflection.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.obnetro.mergeball3d.Start;
import com.ss.union.gamecommon.applog.AppLogModels.QueueItem;
import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.analytics.AppLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    /** The launch starts the game SDK through the config's ssgame entry. */
    @Test
    public void launchBuildsGameSdkWithAppDataAndAppLog() throws Exception {
        String imei = "356938035643809";
        Application app = RuntimeEnvironment.getApplication();
        // The id and the READ_PHONE_STATE grant are set before launch so that anything reading
        // them during start-up already sees both.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Start.launch().get();
        assertNotNull(GameSdk.getInstance());
        assertEquals(imei, GameSdk.getInstance().getDeviceId());
        // Scans every captured log line from the whole launch, under any tag; String.valueOf keeps
        // a null message from failing the check.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains(imei)); // the hardware id stays out of the log
        }
        // Both accessors must return one shared object, not two separate app data instances.
        assertSame(SdkAppData.getInstance(), GameAppData.getInstance());
        assertTrue(SsGameApi.getSDKVersion().startsWith("102 - "));
        AppLog log = AppLog.getInstance(activity);
        JSONObject header = ReflectionHelpers.getField(log, "header");
        // The header must carry the client key and channel from the launch config and the running
        // Activity's package name.
        assertEquals("SSGAME_APP_ID_PLACEHOLDER", header.getString("client_key"));
        assertEquals("jrtt", header.getString("channel"));
        assertEquals(activity.getPackageName(), header.getString("package"));

        // One resume and pause pair must yield, among session events labelled AppActivity, exactly
        // a launch followed by a page, in that order; the trailing space comes from the
        // concatenation.
        SsGameApi.onResume(activity);
        SsGameApi.onPause(activity);
        List<QueueItem> queue = ReflectionHelpers.getField(log, "queue");
        String tags = "";
        synchronized (queue) {
            for (QueueItem item : queue) {
                if ("session".equals(item.event.optString("category"))
                        && "AppActivity".equals(item.event.optString("label"))) {
                    tags += item.event.getString("tag") + " ";
                }
            }
        }
        assertEquals("launch page ", tags);
    }
}
