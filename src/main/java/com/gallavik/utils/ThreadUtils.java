/*
 * Moves work between the main thread and one lazily created background thread. runOnUiThread runs
 * the task inline when already on the main thread and posts it otherwise. The fixed-rate helper
 * keeps its timer on the main Handler, hands each run to the single background thread, and reports
 * success or failure back on the main thread.
 */
package com.gallavik.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static ExecutorService singlePool;

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 定时任务：主线程计时，doInBackground 在单一后台线程执行，onSuccess 回到主线程
     */
    public static <T> void executeBySingleAtFixRate(final Task<T> task, long initialDelay, final long period, final TimeUnit unit) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                getSinglePool().execute(() -> {
                    try {
                        T result = task.doInBackground();
                        runOnUiThread(() -> task.onSuccess(result));
                    } catch (Throwable t) {
                        runOnUiThread(() -> task.onFail(t));
                    }
                });
                // The next tick is posted without waiting for the job, so a job slower than the
                // period queues behind others and they run one after another; with period 5 and
                // SECONDS, ticks are 5000 ms apart.
                HANDLER.postDelayed(this, unit.toMillis(period));
            }
        };
        HANDLER.postDelayed(tick, unit.toMillis(initialDelay));
    }

    private static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    public abstract static class Task<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);
    }
}
