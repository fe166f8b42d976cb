/*
 * Holds the one shared executor that matting tasks run on; instance creates it lazily on its first
 * call.
 */
package com.alvaza.matting.internal;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MattingThreadPool {
    public static MattingThreadPool sharedInstance = null;

    public static MattingThreadPool instance() {
        if (sharedInstance == null) {
            sharedInstance = new MattingThreadPool();
        }
        return sharedInstance;
    }

    public ThreadPoolExecutor executor;
    public final AtomicInteger threadCounter = new AtomicInteger();

    {
        // Two core threads, up to four in all; threads above two end after one idle second. Extra
        // threads start only once the 100-slot queue is full, and when the queue is full with four
        // threads busy, the oldest queued task is dropped, so its listeners are never called.
        executor = new ThreadPoolExecutor(
                2,
                4,
                1,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(100),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "VE matting thread pool-" + threadCounter.getAndIncrement());
                    }
                },
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public void execute(@NonNull Runnable r) {
        executor.execute(r);
    }
}
