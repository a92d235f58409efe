/*
 * Worker thread that takes tasks from a shared PriorityBlockingQueue in priority order, skips
 * cancelled ones and runs the rest through dispatch(), which subclasses may override. quit() sets
 * a volatile flag and interrupts, so a blocked take() throws and the loop returns. A task that
 * throws is logged and does not end the thread.
 */
package com.ss.union.gamecommon.util;

import com.ss.union.gamecommon.PriorityTask;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 网络任务线程：从队列中按优先级取出任务并执行，跳过已取消的任务。
 */
public class ApiDispatcher extends Thread {
    private static final String TAG = "ApiDispatcher";

    private final PriorityBlockingQueue<PriorityTask> mQueue;
    private volatile boolean mQuit = false;

    public ApiDispatcher(PriorityBlockingQueue<PriorityTask> queue) {
        this("ApiDispatcher-Thread", queue);
    }

    protected ApiDispatcher(String name, PriorityBlockingQueue<PriorityTask> queue) {
        super(name);
        mQueue = queue;
    }

    /**
     * 停止线程，正在执行的任务会执行完。
     */
    public void quit() {
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            PriorityTask task;
            try {
                task = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt without quit() is ignored and waiting resumes. If quit() comes
                // while a task runs, the interrupt flag stays set unless the task clears it, so
                // the next take() throws at once and the thread ends.
                if (mQuit) {
                    return;
                }
                continue;
            }
            // Cancellation is checked only when the task is taken; one cancelled later still runs.
            if (!task.isCancelled()) {
                dispatch(task);
            }
        }
    }

    protected void dispatch(PriorityTask task) {
        try {
            task.run();
        } catch (Throwable t) {
            Logger.w(TAG, "task " + task.getName() + " failed: " + t);
        }
    }
}
