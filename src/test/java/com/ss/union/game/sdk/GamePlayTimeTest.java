/*
 * Checks the play-time recorder by seeding its SQLite table, driving an Activity's lifecycle and
 * polling both the table and AppLog's private event queue until the recorder thread catches up.
 * waitFor polls every 25 ms for up to 400 tries, about 10 s, then evaluates the condition once
 * more, so a timeout fails on the condition itself.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.ss.union.gamecommon.applog.AppLogModels.QueueItem;
import com.ss.union.gamecommon.db.GamePeriodDao;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.sdk.common.analytics.AppLog;
import com.ss.union.sdk.common.manager.DbProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTimeTest {

    /**
     * Through the recorder thread SsGameApi.init starts: a period left in SQLite is taken up
     * and updated, reported as play_session and deleted when the app goes to the background; the
     * next foreground stores a new period.
     */
    @Test
    public void periodIsKeptInSqliteAndReportedOnBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GamePeriodDao dao = DbProvider.getGamePeriodDao(app);
        long t0 = System.currentTimeMillis() - 60000;
        // Seeds a period whose start and end both lie 60000 ms in the past, older than anything
        // the recorder writes during the test.
        long leftId = dao.insert(t0, t0);
        SsGameApi.init(app, new TTGameConfig.Builder("app", "dy", "ad").build());
        // endTime moving past t0 while the last id stays leftId shows the old row was updated in
        // place, not replaced by a new one.
        waitFor(() -> dao.queryLast().endTime > t0);
        assertEquals(leftId, dao.queryLast().id);
        long t1 = System.currentTimeMillis();

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // The 20 ms sleep between t1 and t2 gives the foreground span a known minimum length,
        // which the duration check below relies on.
        Thread.sleep(20);
        long t2 = System.currentTimeMillis();
        activity.pause().stop();
        // Once the row is gone the report is looked for in the queue, read under the queue's own
        // lock because another thread may still append to it.
        waitFor(() -> dao.queryLast() == null);
        List<QueueItem> queue = ReflectionHelpers.getField(AppLog.getInstance(app), "queue");
        JSONObject event = null;
        synchronized (queue) {
            for (QueueItem item : queue) {
                if ("play_session".equals(item.event.optString("label"))) {
                    // Fails on a second play_session, so at most one report is made; the tag check
                    // below fails if there is none.
                    assertNull(event);
                    event = item.event;
                }
            }
        }
        assertEquals("Light_GAME", event.getString("tag"));
        JSONObject play = event.getJSONObject("sdk_play_time");
        assertEquals(DateUtils.dateToString(new Date(t0), "yyyy-MM-dd HH:mm:ss"), play.getString("start_time"));
        assertEquals(0, play.getLong("session_number")); // no interval was reported before the end
        // The duration must cover at least t2 - t1, the span measured around the sleep while the
        // Activity was in the foreground.
        assertTrue(play.getLong("duration") >= t2 - t1);

        // The next foreground stores a fresh period: a higher id than the seeded row and equal
        // start and end times.
        Robolectric.buildActivity(Activity.class).setup();
        waitFor(() -> dao.queryLast() != null);
        assertTrue(dao.queryLast().id > leftId);
        assertEquals(dao.queryLast().startTime, dao.queryLast().endTime);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
