/*
 * Holds the collaborators that a deals sync job needs and builds a new FetchDealsCardsJob from
 * them on each createJob call. The dependency injector creates this factory once. Each job is a
 * fresh object, but all jobs share the same converter, run-time tracker, metrics reporter, widget
 * content APIs and resources, so state kept in those objects carries over from one run to the
 * next.
 */
package com.amazon.alpha.remotecontentservice.deals;

import android.content.res.Resources;

import com.amazon.alpha.remotecontentservice.deals.service.DealContentServiceHelper;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.content.jobmanager.Job;
import com.amazon.content.jobmanager.JobFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates FetchDealsCardsJob instances.
 */
@Singleton
public class FetchDealsCardsJobFactory implements JobFactory {
    private final DealContentServiceHelper mDealContentServiceHelper;
    private final DealDataToCardConverter mDealDateToCardConverter;
    private final FetchDealsPreviousRunInfoProvider mPreviousRunInfoProvider;
    private final MetricsReporter mMetricsReporter;
    private final WidgetContentConsumerApi mWidgetContentConsumerApi;
    private final WidgetContentProducerApi mWidgetContentProducerApi;
    private final Resources mResources;

    /**
     * The injector supplies each argument; the factory only stores them for later jobs.
     */
    @Inject
    public FetchDealsCardsJobFactory(
            final DealContentServiceHelper dealContentServiceHelper,
            final DealDataToCardConverter dealDataToCardConverter,
            final FetchDealsPreviousRunInfoProvider fetchDealsPreviousRunInfoProvider,
            final MetricsReporter metricsReporter,
            final WidgetContentConsumerApi widgetContentConsumerApi,
            final WidgetContentProducerApi widgetContentProducerApi,
            final Resources resources) {
        mDealContentServiceHelper = dealContentServiceHelper;
        mDealDateToCardConverter = dealDataToCardConverter;
        mPreviousRunInfoProvider = fetchDealsPreviousRunInfoProvider;
        mMetricsReporter = metricsReporter;
        mWidgetContentConsumerApi = widgetContentConsumerApi;
        mWidgetContentProducerApi = widgetContentProducerApi;
        mResources = resources;
    }

    @Override
    public Job createJob() {
        // The arguments are passed in the job constructor's own order, which differs from the
        // field order here: metrics come before the two widget APIs.
        return new FetchDealsCardsJob(mDealContentServiceHelper, mDealDateToCardConverter,
                mPreviousRunInfoProvider, mMetricsReporter, mWidgetContentConsumerApi,
                mWidgetContentProducerApi, mResources);
    }
}
