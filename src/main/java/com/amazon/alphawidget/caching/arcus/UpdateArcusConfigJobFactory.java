/*
 * Hands the job manager a new refresh job on each createJob call. Every job shares the one
 * configuration helper injected at construction.
 */
package com.amazon.alphawidget.caching.arcus;

import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobFactory;

import javax.inject.Inject;

public class UpdateArcusConfigJobFactory implements JobFactory {
    private final RemoteConfigurationHelper<RemoteConfiguration> mRemoteConfigurationHelper;

    @Inject
    public UpdateArcusConfigJobFactory(
            RemoteConfigurationHelper<RemoteConfiguration> remoteConfigurationHelper) {
        mRemoteConfigurationHelper = remoteConfigurationHelper;
    }

    @Override
    public Job createJob() {
        // A new job per call means no per-run state carries between runs; only the helper is
        // shared.
        return new UpdateArcusConfigJob(mRemoteConfigurationHelper);
    }
}
