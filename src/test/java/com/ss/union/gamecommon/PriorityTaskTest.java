/*
 * Checks the dispatch order of PriorityTask by filling every dispatcher thread with blocked tasks,
 * queueing five more at mixed priorities, then freeing exactly one dispatcher.
 */
package com.ss.union.gamecommon;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityTaskTest {
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    private class Task extends PriorityTask {
        final CountDownLatch gate;

        Task(String name, Priority priority, CountDownLatch gate) {
            super(name, priority);
            this.gate = gate;
        }

        @Override
        public void run() {
            // A name gains a ? when the task runs on a thread whose name does not start with
            // ApiDispatcher, so the final list comparison also checks which threads were used.
            ran.add(getName() + (Thread.currentThread().getName().startsWith("ApiDispatcher") ? "" : "?"));
            try {
                // A task with a gate blocks up to 10 s, holding its dispatcher; tasks without a
                // gate finish at once.
                if (gate != null) gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
    }

    private void waitFor(int count) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about 5 s, then requires the exact count, so extra
        // runs fail too.
        for (int i = 0; i < 200 && ran.size() < count; i++) Thread.sleep(25);
        assertEquals(count, ran.size());
    }

    @Test
    public void higherPriorityRunsFirst() throws InterruptedException {
        CountDownLatch[] gates = new CountDownLatch[4];
        for (int i = 0; i < 4; i++) { // occupy the four dispatchers
            gates[i] = new CountDownLatch(1);
            new Task("busy", PriorityTask.Priority.NORMAL, gates[i]).submit();
        }
        waitFor(4);
        new Task("low", PriorityTask.Priority.LOW, null).submit();
        new Task("normal1", PriorityTask.Priority.NORMAL, null).submit();
        new Task("high", PriorityTask.Priority.HIGH, null).submit();
        new Task("normal2", PriorityTask.Priority.NORMAL, null).submit();
        new Task("now", PriorityTask.Priority.IMMEDIATE, null).submit();
        // The freed dispatcher drains the queue alone: IMMEDIATE, then HIGH, the two NORMAL tasks
        // in submit order, and LOW last.
        gates[0].countDown(); // one dispatcher free: it takes the queue in order
        waitFor(9);
        // The other busy tasks are released only after all nine ran, so no second dispatcher
        // competes for the queue.
        for (CountDownLatch gate : gates) gate.countDown();
        assertEquals(Arrays.asList("busy", "busy", "busy", "busy", "now", "high", "normal1", "normal2", "low"), ran);
    }
}
