package com.zaldefen.ulifeplus.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background threads of the app. The long pool is for work that may wait a long time (sleeps,
 * network); it grows as needed and its idle threads end after a minute. The short pool is for
 * short tasks (a file check, one request): a few threads, tasks wait in line for a free one.
 */
public class ThreadManager {

    private static final int SHORT_POOL_SIZE = 3;

    private static volatile ExecutorService longPool;
    private static volatile ExecutorService shortPool;

    private ThreadManager() {
    }

    public static ExecutorService getLongPool() {
        if (longPool == null) {
            synchronized (ThreadManager.class) {
                if (longPool == null) {
                    longPool = Executors.newCachedThreadPool(daemonThreads("app-long-"));
                }
            }
        }
        return longPool;
    }

    public static ExecutorService getShortPool() {
        if (shortPool == null) {
            synchronized (ThreadManager.class) {
                if (shortPool == null) {
                    shortPool = Executors.newFixedThreadPool(SHORT_POOL_SIZE, daemonThreads("app-short-"));
                }
            }
        }
        return shortPool;
    }

    /** Daemon threads named prefix + a running number. */
    private static ThreadFactory daemonThreads(final String prefix) {
        return new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, prefix + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
