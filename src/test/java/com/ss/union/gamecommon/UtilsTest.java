package com.ss.union.gamecommon;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.Message;

import com.obnetro.mergeball3d.Start;
import com.ss.union.gamecommon.netlib.NetRequest;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.GameUtils;
import com.ss.union.gamecommon.util.IdCache;
import com.ss.union.gamecommon.util.WeakContainer;
import com.ss.union.gamecommon.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static void gcUntil(WeakReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
    }

    @Test
    public void idCacheKeepsTheNewestAndRoundTrips() {
        IdCache cache = new IdCache(2);
        for (long n = 1; n <= 3; n++) {
            IdCache.Id id = cache.new Id();
            id.id = n;
            id.time = n * 10;
            cache.addId(id);
        }
        String saved = cache.saveIds();
        assertEquals("2|20@3|30", saved);
        IdCache copy = new IdCache(2);
        copy.loadIds(saved);
        assertEquals(saved, copy.saveIds());
    }

    @Test
    public void formatBuildsAQueryString() {
        assertEquals("a=1&b=x+%E4%B8%AD%26&c=", GameUtils.format(Arrays.asList(
                new NetRequest("a", "1"), new NetRequest("b", "x 中&"), new NetRequest("c", null)), "UTF-8"));
    }

    @Test
    public void dateToString() {
        assertEquals("2020-01-02 03:04:05", DateUtils.dateToString(
                new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @Test
    public void weakContainerDropsClearedEntries() throws InterruptedException {
        WeakContainer<Object> container = new WeakContainer<>();
        Object kept = new Object();
        Object dropped = new Object();
        container.add(kept);
        container.add(dropped);
        WeakReference<Object> ref = new WeakReference<>(dropped);
        dropped = null;
        gcUntil(ref);
        List<Object> left = new ArrayList<>();
        for (Object o : container) left.add(o);
        assertEquals(Arrays.asList(kept), left);
    }

    @Test
    public void weakHandlerForwardsWhileTheHandlerLives() throws InterruptedException {
        final List<Integer> got = new ArrayList<>();
        WeakHandler.IHandler target = new WeakHandler.IHandler() {
            public void handleMsg(Message msg) { got.add(msg.what); }
        };
        WeakHandler handler = new WeakHandler(Looper.getMainLooper(), target);
        handler.sendEmptyMessage(5);
        Start.idle();
        assertEquals(Arrays.asList(5), got);

        WeakReference<WeakHandler.IHandler> ref = new WeakReference<>(target);
        target = null;
        gcUntil(ref); // the WeakHandler does not keep it alive
        handler.sendEmptyMessage(6);
        Start.idle();
        assertEquals(Arrays.asList(5), got);
    }
}
