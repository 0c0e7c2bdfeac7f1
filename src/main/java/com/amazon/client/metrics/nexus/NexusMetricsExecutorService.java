package com.amazon.client.metrics.nexus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one background thread on which the Nexus client records its own metrics, so recording never
 * blocks event writing or uploading.
 */
final class NexusMetricsExecutorService {
    private static final NexusMetricsExecutorService INSTANCE = new NexusMetricsExecutorService();

    private final ExecutorService mExecutorService;

    private NexusMetricsExecutorService() {
        mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread thread = new Thread(runnable, "NexusMetricsThread");
                // Pending metrics never keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    static NexusMetricsExecutorService getInstance() {
        return INSTANCE;
    }

    ExecutorService getExecutorService() {
        return mExecutorService;
    }
}
