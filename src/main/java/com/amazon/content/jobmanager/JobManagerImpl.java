package com.amazon.content.jobmanager;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public enum JobManagerImpl implements JobManager {

    INSTANCE;

    final List<JobFactory> mFetchCardsJobFactories;
    ListeningExecutorService mExecutorService;
    /**
     * True until stopAcceptingNewJobRegistrations. It gates both registration and running.
     */
    private boolean mIsAcceptingNewJobRegistrations;

    private JobManagerImpl() {
        mFetchCardsJobFactories = new LinkedList<>();
        mIsAcceptingNewJobRegistrations = true;
    }

    /**
     * Returns a List which holds the results of each {@link com.amazon.content.jobmanager.Job}
     * which was executed. This should only return an empty list if there are no
     * {@link com.amazon.content.jobmanager.JobFactory}s registered with this JobManager, otherwise,
     * the list should contain a JobStatus for the result of each {@link com.amazon.content.jobmanager.Job}
     * created by the registered JobFactories
     *
     * @throws java.lang.IllegalStateException if attempting to invoke runAllJobs() before stopAcceptingNewJobRegistrations()
     */
    @Override
    public ListenableFuture<AggregateJobStatus> runAllJobs() {
        if (mIsAcceptingNewJobRegistrations) {
            throw new IllegalStateException("Attempting to invoke runAllJobs() while the " +
                    "FetchCardsJobManager is still acceptingnew job registrations");
        }

        // A new Job is created from each factory on every call, in registration order.
        List<ListenableFuture<JobStatus>> fetchDealsJobsFutures = new ArrayList<>(mFetchCardsJobFactories.size());
        for (JobFactory jobFactory : mFetchCardsJobFactories) {
            Job job = jobFactory.createJob();
            fetchDealsJobsFutures.add(mExecutorService.submit(job));
        }

        // allAsList keeps the order of the futures. It fails as a whole if any job throws or is
        // cancelled. A job returning ERROR still counts as completed.
        ListenableFuture<List<JobStatus>> fetchCardsFutures = Futures.allAsList(fetchDealsJobsFutures);
        return Futures.transform(fetchCardsFutures, new Function<List<JobStatus>, AggregateJobStatus>() {
            @Override
            public AggregateJobStatus apply(List<JobStatus> jobResults) {
                // Guards against a null list. With no factories, allAsList yields an empty list,
                // which reports success.
                return jobResults == null ? new AggregateJobStatus(Collections.<JobStatus>emptyList()) :
                        new AggregateJobStatus(jobResults);
            }
        });
    }

    /**
     * @throws java.lang.IllegalStateException if attempting to register a job after stopAcceptingNewJobRegistrations() is invoked
     */
    @Override
    public void registerJobFactory(JobFactory jobFactory) {
        if (!mIsAcceptingNewJobRegistrations) {
            throw new IllegalStateException("Attempting to register job after the JobManager has stopped accepting new JobFactory registrations");
        }

        mFetchCardsJobFactories.add(jobFactory);
    }

    /**
     * After invoking this method, invocation of "runAllJobs()" is allowed to succeed, and invocations of
     * "registerJobFactory()" will throw IllegalStateException
     */
    @Override
    public void stopAcceptingNewJobRegistrations() {
        mIsAcceptingNewJobRegistrations = false;
        // The pool exists only from here on, which is why runAllJobs is refused before this call.
        // Each call creates a new cached pool.
        mExecutorService = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
    }
}
