/*
 * Runs a background looper thread that samples foreground play time and drives GamePeriodManager.
 * Activity start and stop callbacks count started activities: the first start queues a start
 * message and the last stop queues a stop message, each clearing any pending message first. On the
 * looper, a start opens or extends the period, and a stop ends it if the app is in the background
 * or extends it otherwise. Each handled start or stop then schedules another stop 15 s later, so
 * checks repeat while the thread lives. The thread quits after an hour of background checks or on
 * an uncaught exception.
 */
package com.ss.union.game.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.WeakHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GamePlayTimeRecorder extends Thread implements WeakHandler.IHandler {
    /**
     * Created on the recorder thread in run, and the send methods drop messages while it is still
     * null.
     */
    private static WeakHandler handler;

    private static GamePlayTimeRecorder instance;
    /**
     * Number of started but not yet stopped activities, changed only by the lifecycle callbacks.
     */
    private int activityCount = 0;
    private Context appContext;
    private ActivityManager activityManager;
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Time of the first background check, reset to 0 by each start message.
     */
    private long lastCheckTime;

    private GamePlayTimeRecorder(Context context) {
        appContext = context.getApplicationContext();
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        Context tmpContext = context.getApplicationContext();
        // Callbacks are registered only when the application context is an Application, and
        // otherwise activityCount stays 0.
        if (tmpContext instanceof Application) {
            ((Application) tmpContext).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            // Only the change from zero to one started activity signals a start,
                            // and moving between the app's own activities keeps the count above
                            // zero.
                            if (activityCount == 0) {
                                sendStartMessage(0);
                            }
                            activityCount++;
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            activityCount--;
                            if (activityCount == 0) {
                                sendStopMessage(0);
                            }
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                        }
                    });
        }

    }
    private void sendStartMessage(long delay) {
        if(handler == null){
            return;
        }
        if(stopped.get()){
            return;
        }
        // Clearing both kinds leaves at most one pending message, so the 15 s chain never splits
        // into parallel loops.
        handler.removeMessages(MSG_GAME_START);
        handler.removeMessages(MSG_GAME_STOP);
        Message msg = handler.obtainMessage();
        msg.what = MSG_GAME_START;
        handler.sendMessageDelayed(msg, delay);
    }
    private static final int MSG_GAME_START = 0;
    private static final int MSG_GAME_STOP = 1;
    public static void startRecording(Context context) {
        GamePlayTimeRecorder recorder = getInstance(context);
        // Thread.start throws IllegalThreadStateException on an already started thread, so this
        // must run only once per instance until quit clears it.
        recorder.start();
    }
    private static GamePlayTimeRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (GamePlayTimeRecorder.class) {
                if (instance == null) {
                    instance = new GamePlayTimeRecorder(context);
                }
            }
        }
        return instance;
    }
    private void installExceptionHandler() {
        setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                quit();
                Logger.d("GamePlayTimeRecorder", e.getMessage(), e);
            }
        });
    }

    private void sendStopMessage(long delay) {
        if(handler == null){
            return;
        }
        if(stopped.get()){
            return;
        }
        handler.removeMessages(MSG_GAME_START);
        handler.removeMessages(MSG_GAME_STOP);
        Message msg = handler.obtainMessage();
        msg.what = MSG_GAME_STOP;
        handler.sendMessageDelayed(msg, delay);
    }
    private void checkSessionTimeout() {
        long now = System.currentTimeMillis();
        if (lastCheckTime == 0) {
            lastCheckTime = now;
        } else {
            long duration = now - lastCheckTime;
            // With background checks every 15 s, the 241st check, one hour after the first, quits
            // the thread.
            if (duration >= 1000 * 60 * 60) {// 1h
                quit();
            }
        }

    }

    private boolean isAppInForeground() {
        try {
            // Newer API levels decide by the lifecycle count, and older ones compare the top
            // running task's package with this app's. Any exception counts as background.
            if (Build.VERSION.SDK_INT > 14) {
                return activityCount > 0;
            } else {
                List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
                ComponentName topActivity = taskList.get(0).topActivity;
                if (topActivity.getPackageName().equals(appContext.getPackageName())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void quit() {
        if (handler != null) {
            try {
                // The flag is set first so the send methods stop queuing, and clearing instance
                // lets a later startRecording create a new thread.
                stopped.compareAndSet(false,true);
                handler.getLooper().quit();
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMsg(final Message msg) {
        if (msg == null) {
            return;
        }
        try {
            switch (msg.what) {
                case MSG_GAME_START: {
                    lastCheckTime = 0;
                    GamePeriodManager.getInstance().recordGamePeriod(false);
                }
                break;
                case MSG_GAME_STOP: {
                    // Most stop messages are the periodic 15 s ticks, so this foreground check
                    // decides on each tick whether to extend or end the period.
                    if (!isAppInForeground()) {
                        if (Logger.debug()){
                            Log.e("GamePlayTimeRecorder", "handleMsg: 用户已经退到后台 此时更新终止时间 ---");
                        }
                        GamePeriodManager.getInstance().recordGamePeriod(true);
                        checkSessionTimeout();
                    } else {
                        GamePeriodManager.getInstance().recordGamePeriod(false);
                    }
                }
                break;
                // Unknown message types return here without rescheduling, which ends the chain.
                default:
                    return;
            }
            // 每15s记录一次
            sendStopMessage(15_000);
        } catch (Exception e) {
            // An error still reschedules the tick, so recording continues after a failed database
            // or report call.
            sendStopMessage(15_000);
        }
    }

    @Override
    public void run() {
        installExceptionHandler();
        Looper.prepare();
        handler = new WeakHandler(Looper.myLooper(), this);
        // The DAO must be ready before the first record call, and it is set up on this thread
        // before any message is handled.
        GamePeriodManager.getInstance().init(appContext);
        // Sent here because the activity that triggered startup may have started while handler was
        // still null, when its start message was dropped.
        sendStartMessage(0);
        Looper.loop();
    }
}
