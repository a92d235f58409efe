/*
 * Base for runnable work units that are handed to one shared static ApiQueue. submit stamps each
 * task once with a process-wide sequence number, starts the queue on the first submission in the
 * process, then adds the task. compareTo orders tasks by priority and then by submission order.
 * Subclasses supply run, and the static helpers read success and flag fields from JSON responses.
 */
package com.ss.union.gamecommon;

import android.text.TextUtils;

import com.ss.union.gamecommon.util.ApiQueue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public abstract class PriorityTask implements Comparable, Runnable {
    private static ApiQueue sQueue = new ApiQueue();
    private static AtomicBoolean sStarted = new AtomicBoolean(false);
    private static AtomicInteger sSequence = new AtomicInteger();

    private final AtomicBoolean submitted = new AtomicBoolean(false);
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Priority priority;
    private final String name;
    private int sequence;

    protected PriorityTask() {
        this(null, Priority.NORMAL);
    }

    protected PriorityTask(String name, Priority priority) {
        this.priority = priority;
        // A null or empty name falls back to the concrete subclass's simple class name.
        this.name = TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    protected static boolean isSuccess(JSONObject response) {
        // A missing "message" key gives an empty string from optString, so it counts as failure.
        return response != null && "success".equals(response.optString("message"));
    }

    public static boolean parseFlag(JSONObject data, String name, boolean def) {
        if (data == null || data.isNull(name)) {
            return def;
        }
        // The value -1 marks a missing or non-numeric value. 1 or more means true and 0 means
        // false. Anything else goes to optBoolean, so a string "true" gives true and a stored -5
        // gives def.
        int value = data.optInt(name, -1);
        if (value >= 1) {
            return true;
        }
        if (value == 0) {
            return false;
        }
        return data.optBoolean(name, def);
    }

    private Priority getPriority() {
        return priority;
    }

    /**
     * A null priority counts as NORMAL. HIGH against NORMAL gives 1 - 2 = -1, so HIGH sorts first.
     * Two NORMAL tasks with sequences 3 and 5 give -2, so the earlier task sorts first.
     */
    public int comparePriority(PriorityTask other) {
        Priority p1 = getPriority();
        Priority p2 = other.getPriority();
        if (p1 == null) p1 = Priority.NORMAL;
        if (p2 == null) p2 = Priority.NORMAL;
        // 同级时先入队的任务排在前面，否则优先级高的排在前面
        return p1 == p2 ? this.sequence - other.sequence : p2.ordinal() - p1.ordinal();
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public String getName() {
        return name;
    }

    public boolean isSilent() {
        return false;
    }

    @Override
    public int compareTo(Object o) {
        return this.comparePriority((PriorityTask) o);
    }

    public boolean isRetryable() {
        return false;
    }

    public final void submit() {
        // compareAndSet makes submit one-shot, so repeat calls do nothing and the sequence never
        // changes once the task is queued.
        if (submitted.compareAndSet(false, true)) {
            // The sequence is assigned before add, so any ordering done during insertion already
            // sees it.
            sequence = sSequence.incrementAndGet();
            if (sStarted.compareAndSet(false, true)) {
                sQueue.start();
            }
            sQueue.add(this);
        }
    }

    @Override
    public void run() {
    }

    public static enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }
}
