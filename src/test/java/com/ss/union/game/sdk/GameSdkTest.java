package com.ss.union.game.sdk;

import static org.junit.Assert.*;

import android.app.Activity;

import com.obnetro.mergeball3d.Start;
import com.ss.union.gamecommon.applog.AppLogModels.QueueItem;
import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.analytics.AppLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    /** Job 10: the launch starts the game SDK through the config's ssgame entry. */
    @Test
    public void launchBuildsGameSdkWithAppDataAndAppLog() throws Exception {
        Activity activity = Start.launch().get();
        assertNotNull(GameSdk.getInstance());
        assertSame(SdkAppData.getInstance(), GameAppData.getInstance());
        assertTrue(SsGameApi.getSDKVersion().startsWith("102 - "));
        AppLog log = AppLog.getInstance(activity);
        JSONObject header = ReflectionHelpers.getField(log, "header");
        assertEquals("SSGAME_APP_ID_PLACEHOLDER", header.getString("client_key"));
        assertEquals("jrtt", header.getString("channel"));
        assertEquals(activity.getPackageName(), header.getString("package"));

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
