package com.obravia.platform.device.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the device SDK. The long pool runs device requests, which may wait for a reply for
 * many seconds each.
 */
public final class ThreadManager {

	private static volatile ExecutorService longPool;

	private ThreadManager() {
	}

	public static ExecutorService getLongPool() {
		if (longPool == null) {
			synchronized (ThreadManager.class) {
				if (longPool == null) {
					longPool = Executors.newCachedThreadPool(new ThreadFactory() {
						private final AtomicInteger count = new AtomicInteger();

						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r, "dev-long-" + count.incrementAndGet());
							thread.setDaemon(true);
							return thread;
						}
					});
				}
			}
		}
		return longPool;
	}
}
