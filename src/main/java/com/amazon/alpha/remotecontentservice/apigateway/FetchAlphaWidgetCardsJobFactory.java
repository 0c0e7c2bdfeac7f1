package com.amazon.alpha.remotecontentservice.apigateway;

import android.support.annotation.NonNull;

import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceHelper;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance supplies all jobs. Each createJob() builds a new FetchAlphaWidgetCardsJob, but
 * every job shares these same dependency objects, including the stored last-run time they read and
 * write.
 */
@Singleton
public class FetchAlphaWidgetCardsJobFactory implements JobFactory {
    @NonNull
    private final AlphaWidgetCardsServiceHelper mAlphaWidgetCardsServiceHelper;

    @NonNull
    private final FetchPreviousRunInfoProvider mPreviousRunInfoProvider;

    @NonNull
    private final MetricsReporter mMetricsReporter;

    @NonNull
    private final WidgetContentConsumerApi mWidgetContentConsumerApi;

    @NonNull
    private final WidgetContentProducerApi mWidgetContentProducerApi;

    /**
     * Create a new FetchAlphaWidgetCardsJobFactory
     *
     * @param alphaWidgetCardsServiceHelper Provides the cards involved in this Job
     * @param fetchPreviousRunInfoProvider  Provides information about runs of this job
     * @param metricsReporter               Reports metrics about this Job
     * @param widgetContentConsumerApi      The WidgetContentConsumerApi as a convenient way to
     *                                      determine the current Cards in our ContentProvider to
     *                                      compute Cards to delete
     * @param widgetContentProducerApi      The WidgetContentProducerApi, to delete and push Cards */
    @Inject
    public FetchAlphaWidgetCardsJobFactory(@NonNull final AlphaWidgetCardsServiceHelper alphaWidgetCardsServiceHelper,
                                           @NonNull final FetchPreviousRunInfoProvider fetchPreviousRunInfoProvider,
                                           @NonNull final MetricsReporter metricsReporter,
                                           @NonNull final WidgetContentConsumerApi widgetContentConsumerApi,
                                           @NonNull final WidgetContentProducerApi widgetContentProducerApi) {
        mAlphaWidgetCardsServiceHelper = alphaWidgetCardsServiceHelper;
        mPreviousRunInfoProvider = fetchPreviousRunInfoProvider;
        mMetricsReporter = metricsReporter;
        mWidgetContentConsumerApi = widgetContentConsumerApi;
        mWidgetContentProducerApi = widgetContentProducerApi;
    }

    /**
     * Creates a new {@link FetchAlphaWidgetCardsJob}.
     *
     * @return the FetchAlphaWidgetCardsJob.
     */
    @NonNull
    @Override
    public Job createJob() {
        // Argument order follows the job constructor, which takes the metrics reporter before the
        // two content APIs, unlike the field order in this class.
        return new FetchAlphaWidgetCardsJob(mAlphaWidgetCardsServiceHelper, mPreviousRunInfoProvider,
                mMetricsReporter, mWidgetContentConsumerApi, mWidgetContentProducerApi);
    }
}
