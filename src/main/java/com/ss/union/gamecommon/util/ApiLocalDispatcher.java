/*
 * Dispatcher for the local queue: silent tasks run on this thread, and all others are moved to the
 * network queue given at construction. Cancelled tasks are already dropped by the inherited loop.
 */
package com.ss.union.gamecommon.util;

import com.ss.union.gamecommon.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 本地任务线程：执行本地（silent）任务，非本地任务转交网络队列。
 */
public class ApiLocalDispatcher extends ApiDispatcher {
    private final PriorityBlockingQueue<PriorityTask> mNetworkQueue;

    public ApiLocalDispatcher(PriorityBlockingQueue<PriorityTask> localQueue,
                              PriorityBlockingQueue<PriorityTask> networkQueue) {
        super("ApiLocalDispatcher-Thread", localQueue);
        mNetworkQueue = networkQueue;
    }

    @Override
    protected void dispatch(PriorityTask task) {
        if (task.isSilent()) {
            super.dispatch(task);
        } else {
            // Re-queued by priority in the network queue; add does not block because a
            // PriorityBlockingQueue is unbounded.
            mNetworkQueue.add(task);
        }
    }
}
