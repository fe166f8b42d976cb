package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The engine's background threads. {@link #execute} runs on a small fixed pool (short, frequent
 * work such as frame analysis), {@link #executeEx} on a pool that grows as needed (longer work such
 * as saving and exporting). A {@link ThreadPoolRunnable} gets onStart on the calling thread,
 * onBackground on the pool, and onEnd and its progress on the main thread.
 */
public final class ThreadPoolUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), factory("AlvaZa-pool-"));
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool(factory("AlvaZa-poolEx-"));

    private ThreadPoolUtils() {
    }

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger counter = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, prefix + counter.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static void execute(Runnable runnable) {
        submit(POOL, runnable);
    }

    public static void executeEx(Runnable runnable) {
        submit(POOL_EX, runnable);
    }

    private static void submit(ExecutorService pool, Runnable runnable) {
        if (runnable instanceof ThreadPoolRunnable) {
            ((ThreadPoolRunnable) runnable).onStart();
        }
        pool.execute(runnable);
    }

    /**
     * Work in three steps: onStart before it is queued, onBackground on a pool thread, onEnd on the
     * main thread afterwards. publishProgress hands a value to onprogressUpdate on the main thread.
     */
    public abstract static class ThreadPoolRunnable implements Runnable {

        public void onStart() {
        }

        public abstract void onBackground();

        public void onEnd() {
        }

        public void onprogressUpdate(int progress) {
        }

        public final void publishProgress(final int progress) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onprogressUpdate(progress);
                }
            });
        }

        @Override
        public final void run() {
            try {
                onBackground();
            } finally {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onEnd();
                    }
                });
            }
        }
    }
}
