package com.amazon.content.jobmanager;

import com.google.common.util.concurrent.ListenableFuture;

public interface JobManager {

    /**
     * Returns a List which holds the results of each {@link com.amazon.content.jobmanager.Job}
     * which was executed. This should only return an empty list if there are no
     * {@link com.amazon.content.jobmanager.JobFactory}s registered with this JobManager, otherwise,
     * the list should contain a JobStatus for the result of each {@link com.amazon.content.jobmanager.Job}
     * created by the registered JobFactories
     */
    ListenableFuture<AggregateJobStatus> runAllJobs();

    /**
     * All registration must happen before runAllJobs. stopAcceptingNewJobRegistrations switches
     * from the first phase to the second.
     */
    void registerJobFactory(JobFactory jobFactory);

    void stopAcceptingNewJobRegistrations();
}
