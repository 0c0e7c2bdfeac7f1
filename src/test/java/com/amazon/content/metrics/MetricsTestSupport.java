package com.amazon.content.metrics;

import static org.junit.Assert.fail;

import alphawidget.WidgetHeartbeat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for the metrics tests: the metrics pipeline hands work to its own threads (the event
 * writer's handler thread, the metrics executor), so tests wait for its results.
 */
public final class MetricsTestSupport {
    private static final long TIMEOUT_MILLIS = 10_000;

    private MetricsTestSupport() {
    }

    /**
     * @return the first non-null value the call gives within the timeout
     */
    public static <T> T await(final String what, final Callable<T> call) throws Exception {
        final long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            final T value = call.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
        return null;
    }

    /**
     * Runs the task on a worker thread, as a service's worker would, and waits for it.
     */
    public static void runOnWorkerThread(final Runnable task) throws Exception {
        final ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(task).get(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } finally {
            worker.shutdown();
        }
    }

    /**
     * @return the contents of the non-empty event files in the ring directory, oldest first
     */
    public static String readEventFiles(final File ringDirectory) throws IOException {
        final StringBuilder contents = new StringBuilder();
        final File[] files = ringDirectory.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (final File file : files) {
                contents.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return contents.toString();
    }

    /**
     * @return a widget heartbeat business record of the producer, as the widget reports it
     */
    public static WidgetHeartbeat heartbeat(final String producerId, final int appWidgetId) {
        return WidgetHeartbeat.newBuilder()
                .setProducerId(producerId)
                .setMessageId(UUID.randomUUID().toString())
                .setRequestId(UUID.randomUUID().toString())
                .setTimestamp("2026-01-02T03:04:05.678+0000")
                .setDeviceType("A1TESTDEVICE")
                .setUserSerial(0L)
                .setAppWidgetId(appWidgetId)
                .build();
    }
}
