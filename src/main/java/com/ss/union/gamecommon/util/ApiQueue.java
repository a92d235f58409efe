/*
 * Holds prioritized tasks in two blocking queues and drains them with worker threads. Silent tasks
 * go to a local queue read by one local dispatcher, which also receives the main queue, and the
 * rest go to the main queue shared by a fixed array of network dispatchers. Tasks are only
 * processed after start; stop quits the workers but leaves queued tasks in place.
 */
package com.ss.union.gamecommon.util;

import com.ss.union.gamecommon.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

public class ApiQueue {
    /**
     * Default number of network dispatcher threads
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;
    /**
     * Network request dispatcher threads
     */
    private ApiDispatcher[] mDispatchers;
    private ApiLocalDispatcher mLocalDispatcher;
    /**
     * Only used for the warning in add; a task added before start stays queued until start creates
     * the dispatchers.
     */
    private volatile boolean mStarted = false;
    private final PriorityBlockingQueue<PriorityTask> mLocalQueue = new PriorityBlockingQueue<>();
    private final PriorityBlockingQueue<PriorityTask> mQueue = new PriorityBlockingQueue<>();;

    public ApiQueue() {
        this(DEFAULT_NETWORK_THREAD_POOL_SIZE);
    }

    public ApiQueue(int threadPoolSize) {
        // The size fixes how many network dispatchers start creates; a size of zero leaves only
        // the local dispatcher running.
        mDispatchers = new ApiDispatcher[threadPoolSize];
    }

    public synchronized void add(PriorityTask priorityTask) {
        if (priorityTask == null) {
            return;
        }

        PriorityBlockingQueue<PriorityTask> queue = priorityTask.isSilent() ? mLocalQueue : mQueue;
        queue.add(priorityTask);
        if (!mStarted) {
            Logger.w("ApiQueue", "ApiQueue not started " + priorityTask.getName());
        }
    }

    public synchronized void start() {
        // Quitting any running threads first means a second start replaces the workers instead of
        // adding more readers on the same queues.
        stop();

        mLocalDispatcher = new ApiLocalDispatcher(mLocalQueue, mQueue);
        mLocalDispatcher.start();

        for (int i = 0; i < mDispatchers.length; i++) {
            ApiDispatcher networkDispatcher = new ApiDispatcher(mQueue);
            mDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }

        mStarted = true;
    }

    public synchronized void stop() {
        mStarted = false;


        if (mLocalDispatcher != null) {
            mLocalDispatcher.quit();
        }

        for (int i = 0; i < mDispatchers.length; i++) {
            if (mDispatchers[i] != null) {
                mDispatchers[i].quit();
                // Clearing the slot lets a later stop skip dispatchers that were already quit.
                mDispatchers[i] = null;
            }
        }
    }
}
