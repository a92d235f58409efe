/*
 * Stand-in for the Everyplay recording SDK (com.everyplay.Everyplay), written for this
 * project from its caller (HippoAdSdk), not from the vendor's code.
 * No screen is captured: stopRecording writes a small .mp4 file (only an "ftyp" header box)
 * into the activity's cache dir and reports its path. The listener hears back on the
 * main thread: ready (1) after init, started, stopped and file ready.
 */
package com.everyplay.Everyplay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Everyplay {

    private static final String TAG = Everyplay.class.getSimpleName();
    /** An MP4 "ftyp" box: size 20, brand isom, version 0x200, compatible brand isom. */
    private static final byte[] MP4_HEADER = {
            0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'
    };

    private static IEveryplayListener sListener;
    private static Activity sActivity;
    private static String sFilePath;

    public static void initEveryplay(IEveryplayListener listener, Activity activity) {
        sListener = listener;
        sActivity = activity;
        post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onEveryplayReadyForRecording(1);
                }
            }
        });
    }

    public static void startRecording() {
        post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onEveryplayRecordingStarted();
                }
            }
        });
    }

    public static void stopRecording() {
        if (sActivity == null) {
            return;
        }
        File file = new File(sActivity.getCacheDir(), "everyplay_" + System.currentTimeMillis() + ".mp4");
        sFilePath = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4_HEADER);
            sFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "stopRecording: cannot write " + file + ": " + e);
        }
        final String filePath = sFilePath;
        post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onEveryplayRecordingStopped();
                    if (filePath != null) {
                        sListener.onFileReady(filePath);
                    }
                }
            }
        });
    }

    public static String getFilePath() {
        return sFilePath;
    }

    public static boolean isRecordingSupported() {
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
