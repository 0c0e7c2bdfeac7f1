package com.amazon.alphawidget.dagger;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.UserManager;
import android.view.LayoutInflater;

import com.amazon.alphawidget.caching.database.WidgetCacheDatabaseHelper;
import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.images.FrescoDiskImageLoader;
import com.amazon.alphawidget.images.ImageCacheImageLoader;
import com.amazon.alphawidget.provider.livecards.LiveCard;
import com.amazon.alphawidget.provider.livecards.constraints.Constraint;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintManager;
import com.amazon.alphawidget.provider.livecards.constraints.NotAfterTimeConstraint;
import com.amazon.alphawidget.provider.livecards.constraints.NotBeforeTimeConstraint;
import com.amazon.alphawidget.provider.livecards.constraints.SignInStatusConstraint;
import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.alphawidget.remoteconfig.deserializers.CalendarDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.ConstraintDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.LiveCardDeserializer;
import com.amazon.alphawidget.util.FileUtils;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.card.view.action.DefaultActionExecutor;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.content.common.remoteconfig.DefaultRemoteConfigurationManagerFactory;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.content.common.remoteconfig.RemoteConfigurationManagerFactory;
import com.amazon.content.jobmanager.JobManager;
import com.amazon.content.jobmanager.JobRunner;
import com.amazon.content.metrics.ActiveUsersMetricsUtil;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.TrustedPackageManager;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.CustomerAttributeStoreWrapper;
import com.amazon.content.utils.map.SignInHelper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.marketplace.MapPreferredMarketplaceResolver;
import com.amazon.content.utils.marketplace.PreferredMarketplaceHelper;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.content.utils.preload.AmazonPreloadInformationProvider;
import com.amazon.content.utils.referral.RefMarkerProvider;
import com.amazon.content.utils.referral.ShoppingReferralHelper;
import com.amazon.contentwidget.R;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import dagger.Provides;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

/**
 * Module for all classes that are within the top level "alphawidget" package.
 */
@dagger.Module
class PackageModule {

    private static final String TAG = "PackageModule";

    /**
     * The application context used to build the PackageModule.
     */
    private final Context mApplicationContext;

    /**
     * The bound {@link JobManager}.
     * <p/>
     * This instance needs to be volatile since it may be set on one thread, but read on some
     * other thread. Likewise, it is static so that it is shared by every instance of
     * {@link PackageModule}.
     */
    private static volatile JobManager sJobManager;

    /**
     * The bound {@link MetricRecorder} that will be used for recording metrics.
     */
    private static volatile MetricRecorder sMetricRecorder;

    /**
     * Construct the {@link PackageModule} using the passed in application context.
     * @param applicationContext
     *     The current application context.
     */
    public PackageModule(final Context applicationContext) {
        // Always keep the application context rather than the passed in context itself.
        mApplicationContext = applicationContext.getApplicationContext();
    }

    /**
     * Bind the {@link JobManager} so it can be retrieved later.
     * <p/>
     * The {@link JobManager} needs to be bound to this at runtime instead of being provided.
     *
     * @param jobManager
     *     The {@link JobManager} that was created.
     */
    public static void bindJobManager(JobManager jobManager) {
        // The field is read on every provideJobManager call and not captured, so the latest bind
        // wins for later requests. It applies to all PackageModule instances.
        sJobManager = jobManager;
    }

    /**
     * Bind the {@link MetricRecorder} so it can be retrieved later.
     * @param metricRecorder
     *     {@link MetricRecorder} to bind.
     */
    public static void bindMetricRecorder(MetricRecorder metricRecorder) {
        // Objects scoped @Singleton that took the earlier recorder keep it; a rebind only reaches
        // later unscoped requests.
        sMetricRecorder = metricRecorder;
    }

    /**
     * Provide the {@link ActionExecutor} that will execute actions.
     *
     * @param context
     *     Requires a non-null context.
     * @param actionToIntentConverter
     *     Requires a non-null converter.
     * @return The provided {@link ActionExecutor}
     */
    @Provides
    @Singleton
    ActionExecutor provideActionExecutor(Context context, IntentUtils.ActionToIntentConverter actionToIntentConverter) {
        // @Singleton: the converter supplied on the first request stays with this executor for the
        // life of the component.
        return new DefaultActionExecutor(context, actionToIntentConverter);
    }

    /**
     * Provides the {@link ActiveUsersMetricsUtil} that is used to emit metrics about number of
     * active users.
     *
     * @param metricsRecorder
     *   A non null {@link MetricRecorder}
     * @return Provides the {@link ActiveUsersMetricsUtil}
     */
    @Provides
    @Singleton
    ActiveUsersMetricsUtil provideActiveUserMetricsUtil(final MetricRecorder metricsRecorder) {
        // Scoped, so the MetricRecorder is read once, on the first request. That request throws if
        // bindMetricRecorder has not run yet, and later rebinds never reach this instance.
        return new ActiveUsersMetricsUtil(metricsRecorder);
    }

    /**
     * Provide the {@link AlarmManager} which can be used to schedule alarms to fire on a periodic
     * basis.
     * @param context
     *     The application context.
     * @return
     *     The {@link AlarmManager} that can be used to setup system alarms.
     */
    @Provides
    AlarmManager provideAlarmManager(final Context context) {
        // Not scoped, so the system service is looked up on each request. A null result is
        // rejected by the factory and never reaches the caller.
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Provide the {@link AmazonPreloadInformationProvider}.
     * @param context
     *     Requires a non-null context.
     * @return
     *     The {@link AmazonPreloadInformationProvider}.
     */
    @Provides
    AmazonPreloadInformationProvider provideAmazonPreloadInformationProvider(final Context context) {
        return new AmazonPreloadInformationProvider(context);
    }

    /**
     * Provide the {@link AppWidgetManager} to classes that need access to it. This
     * returns the singleton instance of {@link AppWidgetManager} from
     * {@link AppWidgetManager#getInstance(Context)}, so it can be directly handed out to any
     * class that needs it instead of polluting APIs with it.
     *
     * @param context
     *      Requires a non-null context.
     * @return
     *     The provided {@link AppWidgetManager}
     */
    @Provides
    AppWidgetManager provideAppWidgetManager(final Context context) {
        // Unscoped; AppWidgetManager.getInstance runs again for every injection.
        return AppWidgetManager.getInstance(context);
    }

    @Provides
    @Singleton
    Clock providesClock() {
        // Scoped, so every consumer in the component shares one Clock.
        return new Clock();
    }

    @Provides
    CustomerAttributeStore provideCustomerAttributeStore(final Context applicationContext) {
        // The parameter receives the Context binding, which is always the application context from
        // provideContext.
        return CustomerAttributeStore.getInstance(applicationContext);
    }

    @Provides
    CustomerAttributeStoreWrapper provideCustomerAttributeStoreWrapper(
            final CustomerAttributeStore customerAttributeStore) {
        // Unscoped: each injection gets a new wrapper.
        return new CustomerAttributeStoreWrapper(customerAttributeStore);
    }

    /**
     * Provide a {@link CollapsedWidgetControlService.ServiceHelper} instance to the code that needs
     * to work with {@link CollapsedWidgetControlService}.
     * @param context
     *     Requires a non-null context.
     * @return The provided {@link CollapsedWidgetControlService.ServiceHelper}.
     */
    @Provides
    @Singleton
    CollapsedWidgetControlService.ServiceHelper provideServiceHelper(final Context context) {
        // One ServiceHelper per component, shared by everything that works with
        // CollapsedWidgetControlService.
        return new CollapsedWidgetControlService.ServiceHelper(context);
    }

    /**
     * Provide the {@link ConnectivityManager} to the code that needs to work checking the network
     * availability.
     * @param context
     *      Requires a non null context.
     * @return The provided {@link ConnectivityManager}
     */
    @Provides
    ConnectivityManager provideConnectivityManager(final Context context) {
        // getSystemService may return null; the factory rejects a null result instead of handing
        // it out.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    ConstraintManager provideConstraintManager() {
        // Each constraint type is registered under a string key. Supporting another type means
        // adding another withSupportedConstraint entry with its own key.
        return new ConstraintManager.Builder()
                .withSupportedConstraint("notAfter", NotAfterTimeConstraint.class)
                .withSupportedConstraint("notBefore", NotBeforeTimeConstraint.class)
                .withSupportedConstraint("userSignInStatus", SignInStatusConstraint.class)
                .build();
    }

    @Provides
    ContentResolver provideContentResolver(final Context context) {
        return context.getContentResolver();
    }

    @Provides
    Context provideContext() {
        // Every Context in this graph is the application context and never an Activity, so
        // singletons that hold it cannot keep an Activity alive.
        return mApplicationContext;
    }

    @Provides
    @Singleton
    DateAndTimeHelper provideDateAndTimeHelper() {
        return new DateAndTimeHelper();
    }

    @Provides
    DeviceDataStore provideDeviceDataStore(final Context context) {
        return DeviceDataStore.getInstance(context);
    }

    @Provides
    ExecutorService provideExecutorService() {
        // Unscoped: each injection point gets its own new cached pool, which creates threads on
        // demand and reuses idle ones.
        return Executors.newCachedThreadPool();
    }

    @Provides
    FeatureFlagMarketplaceResolver provideFeatureFlagMarketplaceResolver(final PackageManager packageManager,
            final UiThreadHelper uiThreadHelper) {
        return new FeatureFlagMarketplaceResolver(packageManager, uiThreadHelper);
    }

    /**
     * Provide an instance of {@link ImageCacheImageLoader}.
     *
     * @param context
     *     The requires a non null context.
     * @param frescoDiskImageLoader
     *     Requires a non null instance to {@link FrescoDiskImageLoader}.
     * @return The provided {@link ImageCacheImageLoader}.
     */
    @Provides
    ImageCacheImageLoader provideImageCacheImageLoader(final Context context,
            final FrescoDiskImageLoader frescoDiskImageLoader) {
        return new ImageCacheImageLoader(context, frescoDiskImageLoader);
    }

    /**
     * Provide the {@link ImagePipeline} of {@link Fresco}.
     *
     * @return The {@link ImagePipeline} used for creating data sources to load images.
     */
    @Provides
    @Singleton
    ImagePipeline provideImagePipeline() {
        // Fresco must be initialized before the first request for ImagePipeline. After that the
        // scoped result is reused.
        return Fresco.getImagePipeline();
    }

    /**
     * Provide the {@link IntentUtils.ActionToIntentConverter} that will be used to convert actions
     * to intents.
     *
     * @return The provided {@link IntentUtils.ActionToIntentConverter}
     */
    @Provides
    @Singleton
    IntentUtils.ActionToIntentConverter provideActionToIntentConverter() {
        return new IntentUtils.ActionToIntentConverter();
    }

    /**
     * Provide the {@link JobManager} to use.
     * <p/>
     * This method should only be invoked after {@link #bindJobManager(JobManager)} has bound a
     * {@link JobManager} to the module.
     *
     * @return The stored {@link JobManager}.
     */
    @Provides
    JobManager provideJobManager() {
        // The volatile field is copied to a local once, so the null check and the return use the
        // same value even if another thread rebinds in between.
        JobManager jobManagerInstance = sJobManager;
        if (jobManagerInstance == null) {
            throw new IllegalStateException("Attempting to access the JobManager before it has been bound");
        }
        return jobManagerInstance;
    }

    /**
     * Provide a new {@link JobRunner} instance.
     *
     * @param jobManager
     *      The {@link JobManager} instance the provisioned {@link JobRunner}s will operate on.
     * @return The provided {@link JobRunner}.
     */
    @Provides
    JobRunner provideJobRunner(final JobManager jobManager) {
        // Unscoped: each JobRunner wraps the JobManager that is bound at the moment of the
        // request.
        return new JobRunner(jobManager);
    }

    /**
     * Provide the system {@link JobScheduler}.
     * @param context
     *      The non-null context.
     * @return
     *      The provided {@link JobScheduler}.
     */
    @Provides
    JobScheduler provideJobScheduler(final Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Provides
    LayoutInflater provideLayoutInflater(final Context context) {
        // Inflating from the application context gives views the application theme, not an
        // Activity's theme.
        return LayoutInflater.from(context);
    }

    @Provides
    @Singleton
    ListeningExecutorService provideListeningExecutorService() {
        // A single shared thread runs queued tasks one at a time, in submission order, for every
        // injection of ListeningExecutorService.
        return MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    }

    @Provides
    @Singleton
    MAPAccountManager provideMapAccountManager(Context context) {
        return new MAPAccountManager(context);
    }

    @Provides
    MapPreferredMarketplaceResolver provideMapPreferredMarketplaceResolver(final MAPAccountManager mapAccountManager,
            final CustomerAttributeStoreWrapper customerAttributeStoreWrapper,
            final UiThreadHelper uiThreadHelper) {
        return new MapPreferredMarketplaceResolver(mapAccountManager, customerAttributeStoreWrapper, uiThreadHelper);
    }

    /**
     * Provide a {@link MetricRecorder} that can be used to record metrics. This method should only
     * be invoked after {@link #bindMetricRecorder(MetricRecorder)} has bound the
     * {@link MetricRecorder} to the module.
     *
     * @return The stored {@link MetricRecorder}
     */
    @Provides
    MetricRecorder provideMetricRecorder() {
        // A single read of the volatile field keeps the check and the return consistent. Not
        // scoped, so each request sees the current binding.
        MetricRecorder metricRecorderInstance = sMetricRecorder;
        if (metricRecorderInstance == null) {
            throw new IllegalStateException("Attempting to access the MetricRecorder before it has been bound");
        }
        return metricRecorderInstance;
    }

    @Provides
    NativeApplicationContextMetric.Factory provideNativeAppContextMetricFactory(Clock clock, Context context,
            DateAndTimeHelper dateAndTimeHelper, PackageManager packageManager) {
        return new NativeApplicationContextMetric.Factory(clock, context, dateAndTimeHelper, packageManager);
    }

    @Provides
    NetworkPolicyManager provideNetworkPolicyManager(final ConnectivityManager connectivityManager,
            final FeatureFlagMarketplaceResolver featureFlagMarketplaceResolver,
            final UiThreadHelper uiThreadHelper) {
        return new NetworkPolicyManager(connectivityManager, featureFlagMarketplaceResolver, uiThreadHelper);
    }

    @Provides
    @Singleton
    ObjectMapper provideObjectMapper(final SimpleModule customJacksonDeserializerModule) {
        // The custom deserializers for Calendar, Constraint and LiveCard only take effect through
        // the registered module; a plain ObjectMapper would not use them.
        return new ObjectMapper()
                .registerModule(customJacksonDeserializerModule);
    }

    @Provides
    PackageManager providePackageManager(final Context context) {
        return context.getPackageManager();
    }

    @Provides
    PreferredMarketplaceHelper providePreferredMarketplaceHelper(final ListeningExecutorService executorService,
            final MapPreferredMarketplaceResolver mapPreferredMarketplaceResolver,
            final FeatureFlagMarketplaceResolver featureFlagMarketplaceResolver) {
        // Every PreferredMarketplaceHelper shares the single-thread ListeningExecutorService, so
        // their tasks run one after another.
        return new PreferredMarketplaceHelper(executorService, mapPreferredMarketplaceResolver,
                featureFlagMarketplaceResolver);
    }

    @Provides
    @Singleton
    ViewBinderFactory provideViewBinderFactory() {
        return new ViewBinderFactory();
    }

    @Provides
    RefMarkerProvider refMarkerProvider(final Context context,
            final AmazonPreloadInformationProvider amazonPreloadInformationProvider) {
        return new RefMarkerProvider(context, amazonPreloadInformationProvider);
    }

    /**
     * Provide a {@link RemoteConfigurationHelper} to the code that needs it.
     *
     * @param remoteConfigurationManagerFactory
     *     The factory that can be used to create a remote configuration manager. Requires a
     *     non-null factory.
     * @param remoteConfigurationDeserializer
     *     The deserializer that can be used to deserialize the {@link RemoteConfiguration}.
     *
     * @return The provided {@link RemoteConfigurationHelper}.
     */
    @Provides
    @Singleton
    RemoteConfigurationHelper<RemoteConfiguration> provideRemoteConfigurationHelper(
            final RemoteConfigurationManagerFactory remoteConfigurationManagerFactory,
            final RemoteConfiguration.Deserializer remoteConfigurationDeserializer) {
        // Scoped, so one helper, and the factory and deserializer it was built with, is shared
        // across the component.
        return new RemoteConfigurationHelper<>(remoteConfigurationManagerFactory, remoteConfigurationDeserializer);
    }

    /**
     * Provide the {@link RemoteConfigurationManagerFactory} that will be used to create remote
     * configuration managers.
     *
     * @param applicationContext
     *     The application context that will be used to create the remote configuration manager.
     *
     * @return The provided {@link RemoteConfigurationManagerFactory}.
     */
    @Provides
    @Singleton
    RemoteConfigurationManagerFactory provideRemoteConfigurationManagerFactory(
            final Context applicationContext) {
        // These are resource IDs, not values. Renaming either string resource means changing this
        // call.
        return new DefaultRemoteConfigurationManagerFactory(applicationContext,
                R.string.com_amazon_alphawidget_arcus_app_configuration_id,
                R.string.com_amazon_alphawidget_arcus_app_default_configuration_asset_name);
    }

    @Provides
    @Singleton
    RemoteViewsBuilderFactory provideRemoteViewsBuilderFactory() {
        return new RemoteViewsBuilderFactory();
    }

    @Provides
    Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    ShoppingReferralHelper provideShoppingReferralHelper(final Context context, final RefMarkerProvider refMarkerProvider) {
        return new ShoppingReferralHelper(context, refMarkerProvider);
    }

    /**
     * Provide a {@link SignInHelper} to the code that needs to check the current sign in status.
     *
     * @return {@link SignInHelper} for checking sign in status.
     */
    @Provides
    @Singleton
    SignInHelper provideSignInHelper() {
        // Scoped: one SignInHelper instance is shared by the whole component.
        return new SignInHelper();
    }

    /**
     * Provide a {@link com.amazon.content.utils.map.SignInHelper.MetricsReporter} to the code that
     * needs to record metrics for sign in helper types of behavior.
     *
     * @param metricRecorder
     *     The metric recorder that will be used to record the metrics. Requires a non-null
     *     instance.
     *
     * @return the provided {@link com.amazon.content.utils.map.SignInHelper.MetricsReporter} to be
     *     used for consistent metric reporting.
     */
    @Provides
    @Singleton
    SignInHelper.MetricsReporter provideSignInHelperMetricsReporter(final MetricRecorder metricRecorder) {
        // Scoped, so the MetricRecorder is captured on the first request. That request fails if no
        // recorder has been bound yet.
        return new SignInHelper.MetricsReporter(metricRecorder);
    }

    /**
     * Provide the {@link SimpleModule} that registers all of the custom Jackson deserializers we need
     * to support.
     * @param calendarDeserializer
     *      The deserializer that can convert serialized {@link Calendar}s to {@link Calendar}
     *      instances.
     * @param constraintDeserializer
     *      The deserializer that can convert serialized {@link Constraint}s to {@link Constraint}
     *      instances.
     * @param liveCardDeserializer
     *      The deserializer that can convert serialized {@link LiveCard}s to {@link LiveCard}
     *      instances.
     * @return The provided {@link SimpleModule}.
     */
    @Provides
    @Singleton
    SimpleModule provideCustomJacksonDeserializerModule(final CalendarDeserializer calendarDeserializer,
            final ConstraintDeserializer constraintDeserializer, final LiveCardDeserializer liveCardDeserializer) {
        // Each target class maps to one deserializer; adding another for the same class replaces
        // the earlier one in the SimpleModule.
        return new SimpleModule()
                .addDeserializer(Calendar.class, calendarDeserializer)
                .addDeserializer(Constraint.class, constraintDeserializer)
                .addDeserializer(LiveCard.class, liveCardDeserializer);
    }

    @Provides
    TrustedPackageManager provideTrustedPackageManager(final Context context) {
        return new TrustedPackageManager(context);
    }

    @Provides
    UiThreadHelper provideUiThreadHelper() {
        // Unscoped: every injection creates a new UiThreadHelper.
        return new UiThreadHelper();
    }

    @Provides
    UserManager provideUserManager(final Context context) {
        return (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    @Provides
    @Singleton
    WidgetCacheDatabaseHelper provideWidgetCacheDatabaseHelper(final Context context, final FileUtils fileUtils) {
        // The file name fixes which database is opened; changing it points the cache at a
        // different file.
        return new WidgetCacheDatabaseHelper(context, "fileCache.db", fileUtils);
    }

    @Provides
    @Singleton
    WidgetContentConsumerApi provideWidgetContentConsumerApi(final ContentResolver contentResolver, final ObjectMapper objectMapper) {
        // Scoped, so all consumers share one API instance and the one configured ObjectMapper.
        return new WidgetContentConsumerApi(contentResolver, objectMapper);
    }

    @Provides
    WidgetContentDataMarshaler provideWidgetContentDataMarshaler() {
        return new WidgetContentDataMarshaler();
    }
}
