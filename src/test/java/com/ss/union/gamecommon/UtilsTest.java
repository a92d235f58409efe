/*
 * Unit tests for the game-common utilities: IdCache capacity and serialization, FinalizableCleaner
 * callbacks, query-string and date formatting, and weak-reference containers and handlers. gcUntil
 * requests garbage collection up to 100 times, 10 ms apart, then asserts the reference is cleared,
 * so the weak-reference tests depend on the collector actually running.
 */
package com.ss.union.gamecommon;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.Message;

import com.obnetro.mergeball3d.Start;
import com.ss.union.gamecommon.netlib.NetRequest;
import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.FinalizableCleaner;
import com.ss.union.gamecommon.util.GameUtils;
import com.ss.union.gamecommon.util.IdCache;
import com.ss.union.gamecommon.util.WeakContainer;
import com.ss.union.gamecommon.util.WeakHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static void gcUntil(WeakReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(ref.get());
    }

    private static IdCache.Id id(IdCache cache, long n, long time) {
        // Id is an inner class, so each one is created through the cache it will be added to.
        IdCache.Id id = cache.new Id();
        id.id = n;
        id.time = time;
        return id;
    }

    @Test
    public void idCacheKeepsTheNewestAndRoundTrips() {
        // Capacity 2 with ids 1, 2 and 3 added at times 10, 20 and 30 keeps the newest two;
        // saveIds writes id|time pairs joined by @, giving 2|20@3|30.
        IdCache cache = new IdCache(2);
        for (long n = 1; n <= 3; n++) {
            cache.addId(id(cache, n, n * 10));
        }
        String saved = cache.saveIds();
        assertEquals("2|20@3|30", saved);
        IdCache copy = new IdCache(2);
        // Loading the saved text into a fresh cache of the same capacity and saving again must
        // yield identical text.
        copy.loadIds(saved);
        assertEquals(saved, copy.saveIds());

        // an id added again with a later time is found and moves to the newest place
        IdCache four = new IdCache(4);
        for (long n = 1; n <= 3; n++) {
            four.addId(id(four, n, n * 10));
        }
        // Id 1 is found even though its stored time is 10, not 40; adding it again moves it to the
        // end with time 40, leaving three entries instead of four.
        assertTrue(four.isIdExist(id(four, 1, 40)));
        four.addId(id(four, 1, 40));
        assertEquals("2|20@3|30@1|40", four.saveIds());
    }

    @Test
    public void finalizableCleanerCallsBackOnceTheReferentIsGone() throws InterruptedException {
        final List<String> got = new ArrayList<>();
        Object referent = new Object();
        FinalizableCleaner.register(referent, new FinalizableCleaner.IFinalizable() {
            public void finalizeReference() { synchronized (got) { got.add("gone"); } }
        });
        // Dropping the only strong reference lets the collector clear it; the loop retries GC up
        // to 200 times, 10 ms apart, until the callback fires.
        referent = null;
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            System.gc();
            Thread.sleep(10);
        }
        // Exactly one callback is required; got is locked because the callback may run on another
        // thread.
        synchronized (got) { assertEquals(Arrays.asList("gone"), got); }
        // Reads the singleton's private pending set to confirm that no entry stays registered
        // after its callback.
        Object cleaner = ReflectionHelpers.getStaticField(FinalizableCleaner.class, "mInstance");
        Set<?> pending = ReflectionHelpers.getField(cleaner, "mSet");
        assertTrue(pending.isEmpty()); // the handled reference is not kept
    }

    @Test
    public void formatBuildsAQueryString() {
        // A space becomes +, & becomes %26, the non-ASCII character becomes its UTF-8 percent
        // escapes, and a null value leaves an empty right side after =.
        assertEquals("a=1&b=x+%E4%B8%AD%26&c=", GameUtils.format(Arrays.asList(
                new NetRequest("a", "1"), new NetRequest("b", "x 中&"), new NetRequest("c", null)), "UTF-8"));
    }

    @Test
    public void dateToString() {
        // GregorianCalendar months start at 0, so month 0 formats as 01.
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
        // Only this weak reference to dropped remains, so gcUntil can prove it was collected;
        // iteration afterwards must skip the cleared slot and yield only kept.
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
        // Runs the main looper so the message is delivered before the check.
        Start.idle();
        assertEquals(Arrays.asList(5), got);

        WeakReference<WeakHandler.IHandler> ref = new WeakReference<>(target);
        target = null;
        gcUntil(ref); // the WeakHandler does not keep it alive
        // With the target collected, message 6 is never handled, and got stays [5].
        handler.sendEmptyMessage(6);
        Start.idle();
        assertEquals(Arrays.asList(5), got);
    }
}
