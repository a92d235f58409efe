/*
 * Keeps one ongoing play period in a database table and reports play-session events through
 * AppLog. init must run first to get the DAO and reload the last stored period. recordGamePeriod
 * then either inserts or extends the period, or on end writes the final end time, reports, deletes
 * the row and resets the counter. Non-final reports are throttled by SESSION_INTERVAL, measured
 * from lastRecordTime.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.util.Log;

import com.ss.union.gamecommon.db.GamePeriodDao;
import com.ss.union.gamecommon.db.entity.GamePeriod;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.sdk.common.manager.DbProvider;
import com.ss.union.sdk.common.analytics.AppLog;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class GamePeriodManager {
    private static GamePeriodDao periodDao;
    /**
     * Minimum gap between periodic reports: 20 s when Logger.debug() is true, 60 s otherwise.
     */
    private static final long SESSION_INTERVAL = Logger.debug() ? 20000 : 60000;

    private static GamePeriodManager instance;
    private GamePeriod currentPeriod;
    private static AtomicLong sessionCounter = new AtomicLong(0);
    private long lastRecordTime;

    private GamePeriodManager() {

    }

    public static GamePeriodManager getInstance() {
        if (instance == null) {
            synchronized (GamePeriodManager.class) {
                if (instance == null) {
                    instance = new GamePeriodManager();
                }
            }
        }
        return instance;
    }



    private void insertPeriod(GamePeriod period) {
        long rowId = periodDao.insert(period.startTime, period.endTime);
        // Only a positive row id is taken as the key; otherwise id keeps its previous value.
        if (rowId > 0) period.id = rowId;// set primary key
        Logger.d("GamePeriodManager", "insertGamePeriod id: " + rowId);
    }

    private void loadCurrentPeriod() {
        // Picks up a period stored by an earlier run, so the next non-ended record updates that
        // row instead of inserting a new one.
        currentPeriod = periodDao.queryLast();
    }

    private void updatePeriod(GamePeriod period) {
        int ret = periodDao.update(period.id, period.startTime, period.endTime);
        Logger.d("GamePeriodManager", "update GamePeriod result: " + ret);
    }

    private void reportPlaySession(boolean end) {
        long now = System.currentTimeMillis();
        long duration = now - lastRecordTime;
        // With a 60 s interval and calls every 15 s, calls at 15, 30 and 45 s are skipped and the
        // call at 60 s reports.
        if (end || duration >= SESSION_INTERVAL) {//end or the interval has passed
            JSONObject eventJson = buildPlaySessionJson(end);
            // Advanced even when the JSON could not be built, so a failed report is not retried
            // before the next interval.
            lastRecordTime = now;
            if (eventJson != null) {
                AppLog.logEvent(GameSdk.getInstance().getContext(), "umeng", "Light_GAME",
                        "play_session", 0, 0, false, eventJson);
            }
        }
    }

    private JSONObject buildPlaySessionJson(boolean end) {
        JSONObject data = null;
        try {
            JSONObject report = new JSONObject();
            // A final report covers only the time since the last report, e.g. ending 100 s after a
            // report at 60 s gives 40000 ms, while periodic reports always claim one full
            // interval.
            long duration = end ? currentPeriod.endTime - lastRecordTime : SESSION_INTERVAL;
            report.put("duration", duration);
            String timeStr = DateUtils.dateToString(
                    new Date(currentPeriod.startTime), "yyyy-MM-dd HH:mm:ss");
            report.put("start_time", timeStr);
            report.put("play_session_id", timeStr);
            // Periodic reports take the next number (1, 2, ...), and the final report does not
            // increment it.
            report.put("session_number", end ? sessionCounter : sessionCounter.incrementAndGet());
            data = new JSONObject();
            data.put("sdk_play_time", report);

        } catch (Exception e) {
            Logger.d("GamePeriodManager", e.getMessage(), e);
        }
        // Stays null on any JSON or date formatting error, which makes reportPlaySession skip the
        // event.
        return data;
    }

    private void deletePeriod(GamePeriod period) {
        try {
            periodDao.delete(period.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        periodDao = DbProvider.getGamePeriodDao(context);
        loadCurrentPeriod();
    }

    void recordGamePeriod(boolean ended) {
        if (Logger.debug()) {
            Log.e("GamePeriodManager", "recordGamePeriod: "+ended);
        }
        long currentTime = System.currentTimeMillis();
        // The first call seeds lastRecordTime, so the first periodic report waits one full
        // interval.
        if (lastRecordTime == 0) lastRecordTime = currentTime;
        if (ended) {
            if (currentPeriod != null) {
                currentPeriod.endTime = currentTime;
                // The end time is stored before reporting because buildPlaySessionJson reads it,
                // and the row is then deleted so the next start inserts a fresh period.
                updatePeriod(currentPeriod);
                reportPlaySession(true);
                deletePeriod(currentPeriod);
                currentPeriod = null;
                sessionCounter.set(0);
            }

        } else {
            if (currentPeriod == null) {
                currentPeriod = new GamePeriod(currentTime);
                insertPeriod(currentPeriod);
            } else {
                currentPeriod.endTime = currentTime;
                updatePeriod(currentPeriod);
            }
            reportPlaySession(false);
        }
    }
}
