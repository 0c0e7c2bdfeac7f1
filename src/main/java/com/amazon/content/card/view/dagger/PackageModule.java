/*
 * Supplies the objects that card views are built from: the application context, its resources,
 * display metrics and system services come from the context held here, and each larger object is
 * built from smaller ones that Dagger resolves through the other methods of this module. For
 * example, a UnifiedCardLayoutVisitor needs two inflaters and display metrics, and each inflater
 * in turn needs the ActionExecutor and a UnifiedCardInflaterFactory built on the same application
 * context. The metric recorder sits in a static field, so all instances share whichever recorder
 * was passed to the most recently constructed module. Only the action executor and its intent
 * converter are singleton-scoped; every other method runs again on each request.
 */
package com.amazon.content.card.view.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.amazon.content.card.view.FrescoMeasuringNetworkFetcher;
import com.amazon.content.card.view.action.DefaultActionExecutor;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.jsonviewvisitor.UnifiedCardLayoutVisitor;
import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;
import com.amazon.content.card.view.template.viewinflater.UnifiedCardInflaterFactory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The Dagger Module that provides dependencies for the PackageComponent.
 */
@dagger.Module
class PackageModule {
    // Volatile so that a recorder set by one thread is seen by threads reading it.
    private static volatile MetricRecorder sMetricRecorder;

    /**
     * Because getApplicationContext is taken, the module keeps no reference to a shorter-lived
     * context, such as an Activity, that was passed in.
     */
    private final Context mApplicationContext;

    /**
     * @param context The context; its application context is kept.
     * @param metricRecorder The metric recorder for all of the metrics.
     */
    public PackageModule(final Context context, final MetricRecorder metricRecorder) {
        // A null context throws NullPointerException here, before the next line runs, so the
        // static recorder is left unchanged.
        mApplicationContext = context.getApplicationContext();
        // This writes the shared static rather than an instance field, so constructing a second
        // module replaces the recorder that provideMetricRecorder returns for every instance. A
        // null recorder is stored as is and fails only later, when a MetricRecorder is requested.
        sMetricRecorder = metricRecorder;
    }

    /**
     * Singleton-scoped, so within one component the inflaters share one executor. Its Context
     * parameter resolves through provideContext, which means the application context.
     */
    @Provides
    @Singleton
    ActionExecutor provideActionExecutor(
            final Context context,
            final IntentUtils.ActionToIntentConverter actionToIntentConverter) {
        return new DefaultActionExecutor(context, actionToIntentConverter);
    }

    @Provides
    @Singleton
    IntentUtils.ActionToIntentConverter provideActionToIntentConverter() {
        return new IntentUtils.ActionToIntentConverter();
    }

    @Provides
    Clock provideClock() {
        return new Clock();
    }

    /**
     * getSystemService can return null, and the caller's null check then throws, so a missing
     * service shows up when a DataUsageMetricsReporter is built.
     */
    @Provides
    ConnectivityManager provideConnectivityManager(final Context context) {
        return (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    Context provideContext() {
        return mApplicationContext;
    }

    /**
     * Wraps a fresh HttpUrlConnectionNetworkFetcher together with a DataUsageMetricsReporter, so
     * the fetcher that is handed out always carries a reporter.
     */
    @Provides
    FrescoMeasuringNetworkFetcher provideCustomFrescoNetworkFetcher(
            final HttpUrlConnectionNetworkFetcher httpUrlConnectionNetworkFetcher,
            final DataUsageMetricsReporter dataUsageMetricsReporter) {
        return new FrescoMeasuringNetworkFetcher(
                httpUrlConnectionNetworkFetcher, dataUsageMetricsReporter);
    }

    @Provides
    DataUsageMetricsReporter provideDataUsageMetricsReporter(
            final ConnectivityManager connectivityManager,
            final DataUsageMetric.Factory dataUsageMetricFactory,
            final MetricRecorder metricRecorder) {
        return new DataUsageMetricsReporter(connectivityManager, dataUsageMetricFactory,
                metricRecorder);
    }

    @Provides
    DataUsageMetric.Factory provideDataUsageMetricFactory(final Clock clock,
            final DateAndTimeHelper helper) {
        return new DataUsageMetric.Factory(clock, helper);
    }

    @Provides
    DateAndTimeHelper provideDateAndTimeHelper() {
        return new DateAndTimeHelper();
    }

    /**
     * Reads from the stored application context instead of taking a Context parameter, so it uses
     * the application's resources.
     */
    @Provides
    DisplayMetrics provideDisplayMetrics() {
        return mApplicationContext.getResources().getDisplayMetrics();
    }

    @Provides
    HttpUrlConnectionNetworkFetcher provideHttpUrlConnectionNetworkFetcher() {
        return new HttpUrlConnectionNetworkFetcher();
    }

    @Provides
    LayoutInflater provideLayoutInflater(final Context context) {
        return LayoutInflater.from(context);
    }

    @Provides
    LinearLayoutViewInflater provideLinearLayoutViewInflater(
            final ActionExecutor actionExecutor,
            final UnifiedCardInflaterFactory unifiedCardInflaterFactory) {
        return new LinearLayoutViewInflater(actionExecutor, unifiedCardInflaterFactory);
    }

    /**
     * Returns whatever the static field holds at the time of the request, which is the recorder
     * from the most recently constructed module.
     */
    @Provides
    MetricRecorder provideMetricRecorder() {
        return sMetricRecorder;
    }

    @Provides
    Resources provideResources(final Context context) {
        return context.getResources();
    }

    @Provides
    TextViewInflater provideTextViewInflater(final ActionExecutor actionExecutor,
                                             final DeviceSettingsHelper deviceSettingsHelper,
                                             final UnifiedCardInflaterFactory
                                                     unifiedCardInflaterFactory) {
        return new TextViewInflater(actionExecutor, deviceSettingsHelper, unifiedCardInflaterFactory);
    }

    @Provides
    UnifiedCardInflaterFactory provideUnifiedCardInflaterFactory(final Context context) {
        return new UnifiedCardInflaterFactory(context);
    }

    /**
     * Chains the other providers: one visitor request builds a LinearLayoutViewInflater and a
     * TextViewInflater. Each gets its own unscoped UnifiedCardInflaterFactory, but both share the
     * singleton ActionExecutor.
     */
    @Provides
    UnifiedCardLayoutVisitor provideUnifiedCardLayoutVisitor(
            final LinearLayoutViewInflater linearLayoutViewInflater,
            final TextViewInflater textViewInflator,
            final DisplayMetrics displayMetrics) {
        return new UnifiedCardLayoutVisitor(
                linearLayoutViewInflater, textViewInflator, displayMetrics);
    }
}
