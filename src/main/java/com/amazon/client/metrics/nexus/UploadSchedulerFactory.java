package com.amazon.client.metrics.nexus;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the upload scheduler of a schedule configuration. Equal configurations get the same
 * scheduler, so recorders and upload services that build their own configuration still share it.
 */
public final class UploadSchedulerFactory {
    private static final Map<SchedulerConfig, UploadScheduler> SCHEDULERS = new HashMap<>();

    private UploadSchedulerFactory() {
        throw new UnsupportedOperationException("Cannot instantiate a static factory");
    }

    /**
     * @return the scheduler running uploads from a repeating alarm
     */
    public static synchronized UploadScheduler createAlarmUploadScheduler(final AlarmUploadSchedulerConfig config) {
        UploadScheduler scheduler = SCHEDULERS.get(config);
        if (scheduler == null) {
            scheduler = new AlarmUploadScheduler(config);
            SCHEDULERS.put(config, scheduler);
        }
        return scheduler;
    }

    /**
     * @return the scheduler running uploads as periodic jobs
     */
    public static synchronized UploadScheduler createJobSchedulerUploadScheduler(final JobUploadSchedulerConfig config) {
        UploadScheduler scheduler = SCHEDULERS.get(config);
        if (scheduler == null) {
            scheduler = new JobUploadScheduler(config);
            SCHEDULERS.put(config, scheduler);
        }
        return scheduler;
    }
}
