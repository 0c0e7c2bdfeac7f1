package com.amazon.alpha.remotecontentservice.dagger;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.amazon.alpha.remotecontentservice.deals.MetricsReporter;
import com.amazon.alpha.remotecontentservice.deals.service.json.DealDetailsMixIn;
import com.amazon.alpha.remotecontentservice.deserializers.AccessBehaviorDeserializer;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.api.WidgetContentProducerApi;
import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.jobmanager.JobRunner;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.content.utils.map.SessionIdHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.MapPreferredMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;
import com.amazon.content.utils.referral.RefMarkerProvider;
import com.amazon.content.utils.referral.ShoppingReferralHelper;
import com.amazon.dcs.model.DealDetails;
import com.amazon.deals.coral.model.AccessBehavior;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * Module class for bootstrapping the package-wide dependencies inside the main package of the
 * Remote-Content-Service module.
 */
@dagger.Module
class PackageModule {
    /**
     * TAG for logs.
     */
    private static final String TAG = "PackageModule";
    /**
     * An instance of the {@link JobManager} that is used to enqueue {@link
     * com.amazon.content.jobmanager.Job}s to the {@link JobManager}.
     */
    private final JobManager mJobManager;
    /**
     * An instance of the {@link MetricRecorder} shared across the package. Used to record
     * operational metrics.
     */
    private final MetricRecorder mMetricRecorder;
    /**
     * The application context of the process wherein the host application is running.
     */
    private final Context mApplicationContext;

    /**
     * Constructor for the package module class. Keeps the application context of the given
     * {@link Context} along with the given {@link JobManager} and {@link MetricRecorder} so they
     * can be provided throughout the package.
     *
     * @param applicationContext A context of the host application; its application context is kept.
     * @param jobManager         An instance of the {@link JobManager} that is used to enqueue {@link
     *                           com.amazon.content.jobmanager.Job}s to the {@link JobManager}.
     * @param metricRecorder     An instance of the {@link MetricRecorder} which is used to record
     *                           operational metrics.
     */
    public PackageModule(
            final Context applicationContext,
            JobManager jobManager,
            MetricRecorder metricRecorder) {
        // Only the application context is kept, so the module never holds a shorter-lived Activity
        // or Service context. A null argument throws NullPointerException here.
        mApplicationContext = applicationContext.getApplicationContext();
        mJobManager = jobManager;
        mMetricRecorder = metricRecorder;
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return A new instance of {@link AmazonPreloadInformationProvider}.
     */
    @Provides
    AmazonPreloadInformationProvider provideAmazonPreloadInformationProvider(
            final Context applicationContext) {
        // This method is unscoped, so every injection builds a new provider around the application
        // context.
        return new AmazonPreloadInformationProvider(applicationContext);
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return The provided instance of {@link AppWidgetManager}.
     */
    @Provides
    AppWidgetManager provideAppWidgetManager(final Context applicationContext) {
        // This is unscoped, so the instance is looked up from the application context on each
        // injection.
        return AppWidgetManager.getInstance(applicationContext);
    }

    /**
     * @return A new instance of {@link Clock}.
     */
    @Provides
    Clock provideClock() {
        // There is no @Singleton here, so each dependent gets its own Clock.
        return new Clock();
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return The provided instance of {@link ConnectivityManager} that connects to a Connectivity
     * service
     * on Android and used to determine the device's network connectivity details and state.
     */
    @Provides
    ConnectivityManager provideConnectivityManager(final Context applicationContext) {
        // getSystemService can return null. Dagger rejects null from a non-@Nullable provides
        // method with a NullPointerException at injection time.
        return (ConnectivityManager) applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return The {@link ContentResolver} of the application context.
     */
    @Provides
    ContentResolver provideContentResolver(final Context applicationContext) {
        // The resolver is re-read from the application context on each injection, not cached by
        // this module.
        return applicationContext.getContentResolver();
    }

    /**
     * @return The application context used throughout the package.
     */
    @Provides
    Context provideApplicationContext() {
        // Every Context parameter in this module resolves to this application context, never to
        // the caller's own context.
        return mApplicationContext;
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return The {@link CustomerAttributeStore} instance for the given context.
     */
    @Provides
    CustomerAttributeStore provideCustomerAttributeStore(
            final Context applicationContext) {
        // This is unscoped, so each injection asks CustomerAttributeStore for the instance again.
        return CustomerAttributeStore.getInstance(applicationContext);
    }

    /**
     * @param customerAttributeStore The instance of the {@link CustomerAttributeStore} to wrap.
     * @return A new instance of {@link CustomerAttributeStoreWrapper} that wraps around
     * the {@link CustomerAttributeStore}.
     */
    @Provides
    CustomerAttributeStoreWrapper provideCustomerAttributeStoreWrapper(
            final CustomerAttributeStore customerAttributeStore) {
        // A new wrapper is built per injection, each around the store provided at that moment.
        return new CustomerAttributeStoreWrapper(customerAttributeStore);
    }

    /**
     * @param connectivityManager           The {@link ConnectivityManager} instance used to access
     *                                      the device's
     *                                      connectivity service.
     * @param dataUsageMetricTrackerFactory The factory instance used to create a new {@link
     *                                      DataUsageMetric} tracker.
     * @param metricRecorder                The metric recorder used to emit the recorded metric
     *                                      details.
     * @return A new instance of {@link DataUsageMetricsReporter} built from the given
     * dependencies.
     */
    @Provides
    DataUsageMetricsReporter provideDataUsageMetricsReporter(
            final ConnectivityManager connectivityManager,
            DataUsageMetric.Factory dataUsageMetricTrackerFactory,
            MetricRecorder metricRecorder) {
        // A new reporter is built per injection. The metric recorder is the one instance given to
        // the module's constructor.
        return new DataUsageMetricsReporter(connectivityManager, dataUsageMetricTrackerFactory,
                metricRecorder);
    }

    /**
     * @param clock                  The clock API used for reading timestamps.
     * @param dateAndTimeHelper      The {@link DateAndTimeHelper} used for formatting times.
     * @return A new {@link DataUsageMetric.Factory} instance that builds {@link DataUsageMetric}
     * objects.
     */
    @Provides
    DataUsageMetric.Factory provideDataUsageMetricFactory(Clock clock,
            DateAndTimeHelper dateAndTimeHelper) {
        // The factory gets its own Clock and DateAndTimeHelper, because neither binding is scoped.
        return new DataUsageMetric.Factory(clock, dateAndTimeHelper);
    }

    /**
     * @return A new instance of the {@link DateAndTimeHelper} class.
     */
    @Provides
    DateAndTimeHelper provideDateAndTimeHelper() {
        // This is unscoped, so a new helper is built per injection.
        return new DateAndTimeHelper();
    }

    /**
     * @return The provided listening executor service, exposed as a plain {@link ExecutorService}.
     */
    @Provides
    ExecutorService provideExecutorService(final ListeningExecutorService listeningExecutorService) {
        // ExecutorService is bound to the singleton ListeningExecutorService. Both types therefore
        // share the one worker thread.
        return listeningExecutorService;
    }

    /**
     * @param packageManager    A {@link PackageManager} instance to build the {@link
     *                          FeatureFlagMarketplaceResolver} with.
     * @param uiThreadIndicator A {@link UiThreadHelper} instance to indicate whether a caller is
     *                          calling a method
     *                          from the main-thread or not.
     * @return A new instance of the {@link FeatureFlagMarketplaceResolver}.
     */
    @Provides
    FeatureFlagMarketplaceResolver provideFeatureFlagMarketplaceResolver(
            final PackageManager packageManager, final UiThreadHelper uiThreadIndicator) {
        // The resolver gets its own UiThreadHelper, because that binding is unscoped.
        return new FeatureFlagMarketplaceResolver(packageManager, uiThreadIndicator);
    }

    /**
     * @return The provided instance of {@link JobManager} which is required for enqueuing a {@link
     * com.amazon.content.jobmanager.Job}
     * for execution.
     */
    @Provides
    JobManager provideJobManager() {
        // This hands back the instance passed to bindToPackageComponent, unchanged, for the life
        // of the component.
        return mJobManager;
    }

    /**
     * @param jobManager The provided instance of the {@link JobManager} inside the module to
     *                   initialize the job
     *                   runner.
     * @return A new instance of {@link JobRunner} built with the given {@link JobManager}.
     */
    @Provides
    JobRunner provideJobRunner(final JobManager jobManager) {
        // Each JobRunner is new, but all of them share the one JobManager given to the module.
        return new JobRunner(jobManager);
    }

    /**
     * @param applicationContext An application {@link Context} that serves as a reference point to
     *                           provide the
     *                           {@link android.app.job.JobScheduler} system service.
     * @return A {@link JobScheduler} instance that is built using the provided application {@link
     * Context}.
     */
    @Provides
    JobScheduler provideJobScheduler(final Context applicationContext) {
        // Like the connectivity service, a null result is rejected by Dagger at injection time.
        return (JobScheduler) applicationContext
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * @return The provided instance of {@link ListeningExecutorService} around a new
     * single-threaded {@link ExecutorService}, so tasks submitted to it run serially.
     */
    @Provides
    @Singleton
    ListeningExecutorService provideListeningExecutorService() {
        // There is one thread per component, so submitted tasks run one at a time in submission
        // order. A long-running task delays everything queued after it, including work from
        // PreferredMarketplaceHelper.
        return MoreExecutors
                .listeningDecorator(Executors.newSingleThreadExecutor());
    }

    /**
     * @param applicationContext A {@link Context} connected to the Application's context of the
     *                           caller's
     *                           Service.
     * @return A new instance of {@link MAPAccountManager}.
     */
    @Provides
    MAPAccountManager provideMapAccountManager(final Context applicationContext) {
        // This is unscoped, so each injection builds a new MAPAccountManager.
        return new MAPAccountManager(applicationContext);
    }

    /**
     * @return The provided singleton instance of the {@link MetricRecorder} for the package.
     */
    @Provides
    MetricRecorder provideMetricRecorder() {
        // This is the same recorder instance passed in at bind time, shared by every consumer in
        // the package.
        return mMetricRecorder;
    }

    /**
     * @return A new instance of {@link MetricsReporter} built with the given recorder.
     */
    @Provides
    MetricsReporter provideMetricsReporter(final MetricRecorder metricRecorder) {
        // A new reporter is built per injection, each writing to the shared recorder.
        return new MetricsReporter(metricRecorder);
    }

    /**
     * Provides the singleton instance of {@link ObjectMapper} that ignores unknown properties,
     * leaves out null values when serializing, uses {@link DealDetailsMixIn} for
     * {@link DealDetails} and registers the given custom deserializer module.
     *
     * @param simpleModule The custom deserializer bindings required for {@link ObjectMapper} to
     *                     deserialize
     *                     some custom data types for the Service.
     * @return The configured singleton instance of {@link ObjectMapper}
     */
    @Provides
    @Singleton
    ObjectMapper provideObjectMapper(final SimpleModule simpleModule) {
        // Unknown JSON fields are skipped instead of failing the read, and null fields are omitted
        // when writing. The mix-in applies DealDetailsMixIn's annotations to DealDetails without
        // changing that class. The mapper is a singleton shared by the consumer and producer APIs,
        // so a change here affects both.
        return new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .addMixIn(DealDetails.class, DealDetailsMixIn.class)
                .registerModule(simpleModule);
    }

    /**
     * @param accessBehaviorDeserializer The {@link AccessBehaviorDeserializer} that instructs
     *                                   {@link ObjectMapper} how to deserialize
     *                                   {@link AccessBehavior}.
     * @return The instance of the binding for {@link AccessBehaviorDeserializer} for {@link
     * AccessBehavior} type.
     */
    @Provides
    @Singleton
    SimpleModule provideCustomJacksonDeserializerModule(
            final AccessBehaviorDeserializer accessBehaviorDeserializer) {
        // This is scoped as a singleton so that exactly one module, holding one
        // AccessBehaviorDeserializer, is registered into the singleton mapper.
        return new SimpleModule().addDeserializer(AccessBehavior.class, accessBehaviorDeserializer);
    }

    /**
     * @param mapAccountManager              An instance of the {@link MAPAccountManager}.
     * @param customerAttributeStoreWrapper  The customer attribute store wrapper instance that the
     *                                       {@link MapPreferredMarketplaceResolver} is going to
     *                                       use.
     * @param uiThreadHelper                 The {@link UiThreadHelper} instance that indicates
     *                                       whether a caller is on the main thread.
     * @return A new instance of the {@link MapPreferredMarketplaceResolver}.
     */
    @Provides
    MapPreferredMarketplaceResolver provideMapPreferredMarketplaceResolver(
            final MAPAccountManager mapAccountManager,
            final CustomerAttributeStoreWrapper customerAttributeStoreWrapper,
            final UiThreadHelper uiThreadHelper) {
        // Each resolver gets a fresh MAPAccountManager, CustomerAttributeStoreWrapper and
        // UiThreadHelper, because those bindings are unscoped.
        return new MapPreferredMarketplaceResolver(mapAccountManager,
                customerAttributeStoreWrapper, uiThreadHelper);
    }

    /**
     * @param applicationContext A {@link Context} instance used to extract the {@link
     *                           PackageManager}
     *                           instance from.
     * @return The {@link PackageManager} instance of the given context.
     */
    @Provides
    PackageManager providePackageManager(final Context applicationContext) {
        // The PackageManager is read from the application context on each injection.
        return applicationContext.getPackageManager();
    }

    /**
     * @param listeningExecutorService         The executor service handed to the
     *                                         {@link PreferredMarketplaceHelper}.
     * @param mapPreferredMarketplaceResolver  The instance of the {@link
     *                                         MapPreferredMarketplaceResolver}.
     * @param featureFlagMarketplaceResolver   The instance of the {@link
     *                                         FeatureFlagMarketplaceResolver}.
     * @return A new instance of the {@link PreferredMarketplaceHelper} built from the given
     * executor service and marketplace resolvers.
     */
    @Provides
    PreferredMarketplaceHelper providePreferredMarketplaceHelper(
            ListeningExecutorService listeningExecutorService,
            MapPreferredMarketplaceResolver mapPreferredMarketplaceResolver,
            FeatureFlagMarketplaceResolver featureFlagMarketplaceResolver) {
        // The executor is the component-wide single thread, while both resolvers are built anew
        // for each helper.
        return new PreferredMarketplaceHelper(
                listeningExecutorService,
                mapPreferredMarketplaceResolver,
                featureFlagMarketplaceResolver
        );
    }

    /**
     * @param applicationContext               The application {@link Context}.
     * @param amazonPreloadInformationProvider The {@link AmazonPreloadInformationProvider} instance
     *                                         handed to the ref-marker provider.
     * @return A new {@link RefMarkerProvider} instance.
     */
    @Provides
    RefMarkerProvider provideRefMarkerProvider(Context applicationContext,
            AmazonPreloadInformationProvider amazonPreloadInformationProvider) {
        // The context passed in is always the application context kept by this module.
        return new RefMarkerProvider(applicationContext, amazonPreloadInformationProvider);
    }

    /**
     * @return The {@link Resources} instance of the given context.
     */
    @Provides
    Resources provideResources(final Context applicationContext) {
        // The resources are read from the application context on each injection.
        return applicationContext.getResources();
    }

    /**
     * @param tokenManagement The instance of {@link TokenManagement} handed to the helper.
     * @return The singleton instance of {@link SessionIdHelper}.
     */
    @Provides
    @Singleton
    SessionIdHelper provideSessionIdHelper(TokenManagement tokenManagement) {
        // This is a singleton, so the TokenManagement it holds is created once, at the first
        // injection of SessionIdHelper, and kept for the component's life.
        return new SessionIdHelper(tokenManagement);
    }

    /**
     * @param applicationContext The context of the caller application.
     * @param refMarkerProvider  The ref-marker provider handed to the helper.
     * @return A new {@link ShoppingReferralHelper} instance.
     */
    @Provides
    ShoppingReferralHelper provideShoppingReferralHelper(Context applicationContext,
            RefMarkerProvider refMarkerProvider) {
        // A new helper is built per injection, each with its own RefMarkerProvider.
        return new ShoppingReferralHelper(applicationContext, refMarkerProvider);
    }

    /**
     * @param applicationContext An instance of the application's context associated with the host
     *                           Service.
     * @return A new {@link TokenManagement} instance.
     */
    @Provides
    TokenManagement provideTokenManagement(Context applicationContext) {
        // This is unscoped, so each injection builds a new TokenManagement. The one inside
        // SessionIdHelper is never replaced.
        return new TokenManagement(applicationContext);
    }

    /**
     * @return A new instance of {@link UiThreadHelper} which provides a way to check if the
     * method is called from UI main thread or not.
     */
    @Provides
    UiThreadHelper provideUiThreadHelper() {
        // This is unscoped, so each dependent gets its own UiThreadHelper.
        return new UiThreadHelper();
    }

    /**
     * @param connectivityManager            An instance of the {@link ConnectivityManager} provided
     *                                       for the device.
     * @param featureFlagMarketplaceResolver The device's feature flag based marketplace resolver.
     * @param uiThreadHelper                 The UI thread helper implementation that tells you
     *                                       whether a caller is
     *                                       calling you from the main thread or not.
     * @return A new instance of the {@link NetworkPolicyManager}.
     */
    @Provides
    NetworkPolicyManager provideNetworkPolicyManager(ConnectivityManager connectivityManager,
            FeatureFlagMarketplaceResolver featureFlagMarketplaceResolver,
            UiThreadHelper uiThreadHelper) {
        // This uses a different FeatureFlagMarketplaceResolver instance from the one
        // PreferredMarketplaceHelper gets, because that binding is unscoped.
        return new NetworkPolicyManager(connectivityManager, featureFlagMarketplaceResolver,
                uiThreadHelper);
    }

    /**
     * @param contentResolver The content resolver used to access the provided data.
     * @param objectMapper    The singleton instance of the Jackson object mapper.
     * @return The singleton instance of the {@link WidgetContentConsumerApi}.
     */
    @Provides
    @Singleton
    WidgetContentConsumerApi provideConsumerApi(final ContentResolver contentResolver,
            final ObjectMapper objectMapper) {
        // This is a singleton, so every consumer shares one API object backed by the shared
        // mapper.
        return new WidgetContentConsumerApi(contentResolver, objectMapper);
    }

    /**
     * @return The singleton data marshaler instance.
     */
    @Provides
    @Singleton
    WidgetContentDataMarshaler provideDataMarshaler() {
        // This is a singleton, so the producer API and any other injection point see the same
        // marshaler.
        return new WidgetContentDataMarshaler();
    }

    /**
     * @param contentResolver The content resolver instance from the package component.
     * @param dataMarshaler   The data marshaler instance from the component.
     * @param objectMapper    The configured object mapper that can work with the data models.
     * @return A new instance of the producer API built with the content resolver, the data
     * marshaler and the object mapper.
     */
    @Provides
    @Singleton
    WidgetContentProducerApi provideProducerApi(final ContentResolver contentResolver,
            final WidgetContentDataMarshaler dataMarshaler,
            final ObjectMapper objectMapper) {
        // This shares the singleton ObjectMapper with the consumer API, so data is written and
        // read with the same Jackson settings.
        return new WidgetContentProducerApi(contentResolver, dataMarshaler, objectMapper);
    }


}
