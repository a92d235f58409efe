/*
 * Initializes the recorder with a listener that records each callback name in calls and keeps the
 * reported file path. It then starts and stops recording, idling the looper after each step so
 * callbacks are delivered. The expected sequence is exactly "ready 1", started, stopped, file, so
 * shown, hidden and thumbnail must not fire, and the reported path must be an existing regular
 * file.
 */
package com.sydedex.ads.api;

import static com.obnetro.mergeball3d.Start.idle;
import static org.junit.Assert.*;

import android.app.Activity;

import com.obnetro.mergeball3d.Start;
import com.sydedex.ads.listener.IRecordListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recording through Everyplay, with the listener's callbacks and the recorded file. */
@RunWith(RobolectricTestRunner.class)
public class HippoRecorderTest {

    @Test
    public void recordsThroughEveryplay() throws Exception {
        Activity activity = Start.launch().get();
        final List<String> calls = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals; onFileReady writes the path into it.
        final String[] file = new String[1];
        HippoAdSdk.initRecorder(activity, new IRecordListener() {
            public void onEveryplayShown() { calls.add("shown"); }
            public void onEveryplayHidden() { calls.add("hidden"); }
            public void onEveryplayReadyForRecording(int enabled) { calls.add("ready " + enabled); }
            public void onEveryplayRecordingStarted() { calls.add("started"); }
            public void onEveryplayRecordingStopped() { calls.add("stopped"); }
            public void onFileReady(String filePath) { calls.add("file"); file[0] = filePath; }
            public void onEveryplayThumbnailReadyAtTextureId(int id, int portrait) { calls.add("thumbnail"); }
        });
        // Idles before checking support so that the ready callback, expected as "ready 1", has
        // been delivered first.
        idle();
        assertTrue(HippoAdSdk.isRecordingSupported());
        HippoAdSdk.startRecorder();
        idle();
        HippoAdSdk.stopRecorder();
        idle();
        assertEquals(Arrays.asList("ready 1", "started", "stopped", "file"), calls);
        assertTrue(file[0], new File(file[0]).isFile());
    }
}
