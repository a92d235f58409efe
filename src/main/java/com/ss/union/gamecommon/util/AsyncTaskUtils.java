/*
 * Runs an AsyncTask through an implementation chosen once, at class load, by SDK level. From
 * Honeycomb on, tasks go to the shared thread pool executor so they run in parallel, while older
 * releases use plain execute. Any exception from starting the task, such as executing the same
 * task twice, is swallowed.
 */
package com.ss.union.gamecommon.util;

import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskUtils {

    static final BaseImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new HoneyCombImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    /**
     * 执行异步任务
     *
     * @param task   AsyncTask对象
     * @param params 异步任务的输入参数
     * @param <T>    参数类型
     */
    public static <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
        IMPL.executeAsyncTask(task, params);
    }

    /**
     * 旧的实现，使用 execute 执行异步任务
     */
    private static class BaseImpl {

        public <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
            try {
                task.execute(params);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    /**
     * 新的实现，在线程池中执行异步任务
     */
    private static class HoneyCombImpl extends BaseImpl {

        @Override
        public <T> void executeAsyncTask(AsyncTask<T, ?, ?> task, T... params) {
            try {
                // On Honeycomb and later, plain execute runs tasks one at a time on a serial
                // executor, so the pool is named explicitly.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
