/*
 * Round-trips values through MultiProcessSharedProvider's editor and reader on the application
 * context, covering apply, commit, remove and defaults for absent keys.
 */
package com.ss.union.gamecommon;

import static org.junit.Assert.*;

import android.content.Context;

import com.ss.union.gamecommon.util.MultiProcessSharedProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessSharedProviderTest {

    @Test
    public void valuesWrittenAreReadBack() {
        // Android creates the manifest's providers when the process starts; Robolectric only on first use
        Robolectric.setupContentProvider(MultiProcessSharedProvider.class);
        Context ctx = RuntimeEnvironment.getApplication();
        // One editor chain writes all five types; 1L << 40 is 1099511627776, beyond int range, so
        // reading it back proves the long is kept without truncation.
        MultiProcessSharedProvider.edit(ctx).putString("s", "text").putBoolean("b", true)
                .putInt("i", 7).putLong("l", 1L << 40).putFloat("f", 1.5f).apply();
        MultiProcessSharedProvider.MultiprocessShared shared = MultiProcessSharedProvider.getMultiprocessShared(ctx);
        assertEquals("text", shared.getString("s", null));

        // A second edit changes one key and removes another; keys it does not touch must keep
        // their earlier values, and an absent key returns the caller's default.
        MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.edit(ctx).putInt("i", 8);
        editor.remove("s");
        editor.commit();
        assertEquals("none", shared.getString("s", "none"));
        assertTrue(shared.getBoolean("b", false));
        assertEquals(8, shared.getInt("i", 0));
        assertEquals(1L << 40, shared.getLong("l", 0));
        assertEquals(1.5f, shared.getFloat("f", 0), 0);
        assertEquals(-1, shared.getInt("missing", -1));
    }
}
