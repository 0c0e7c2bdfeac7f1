/*
 * Assembles the object graph for the widget package from one PackageModule. initialize creates a
 * provider for every shared dependency, and each nested ClassSubcomponent implementation hands
 * selected objects to one entry point such as a service, activity, fragment, receiver or content
 * provider. Providers wrapped in DoubleCheck keep one instance for the life of this component, so
 * every subcomponent shares it; the others are not cached here and go back to their factory on
 * each get(). Subcomponents are created on every accessor call and read the outer provider fields,
 * so initialize must finish before any accessor is used. Builder is the only way to create the
 * component.
 */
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

import com.amazon.alphawidget.WidgetContentModule;
import com.amazon.alphawidget.activity.ExpandedWidgetActivity;
import com.amazon.alphawidget.activity.ExpandedWidgetActivity_ActivityHelper_Factory;
import com.amazon.alphawidget.activity.SignInActivity;
import com.amazon.alphawidget.adapter.CardRecyclerViewAdapter;
import com.amazon.alphawidget.adapter.CardRecyclerViewAdapter_Factory;
import com.amazon.alphawidget.caching.arcus.UpdateArcusConfigJobFactory;
import com.amazon.alphawidget.caching.arcus.UpdateArcusConfigJobFactory_Factory;
import com.amazon.alphawidget.caching.database.WidgetCacheDatabaseHelper;
import com.amazon.alphawidget.caching.receiver.WidgetCacheDatabaseUpdatedReceiver;
import com.amazon.alphawidget.caching.service.CachingJobSchedulingService;
import com.amazon.alphawidget.caching.service.CachingJobSchedulingService_ServiceHelper_Factory;
import com.amazon.alphawidget.caching.service.CachingJobService;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetcher;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetcherDatabaseAdapter;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetcherDatabaseAdapter_Factory;
import com.amazon.alphawidget.caching.service.imageprefetch.ImagePrefetcher_Factory;
import com.amazon.alphawidget.collapsed.AppWidgetHelper;
import com.amazon.alphawidget.collapsed.AppWidgetHelper_Factory;
import com.amazon.alphawidget.collapsed.AutoRotationManager;
import com.amazon.alphawidget.collapsed.AutoRotationManager_ReceiverHelper_Factory;
import com.amazon.alphawidget.collapsed.CollapsedWidgetAppWidgetProvider;
import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;
import com.amazon.alphawidget.collapsed.HeartbeatMetricRecorder;
import com.amazon.alphawidget.collapsed.HeartbeatMetricRecorder_Factory;
import com.amazon.alphawidget.collapsed.HeartbeatMetricRecorder_MetricThrottler_Factory;
import com.amazon.alphawidget.collapsed.RotationFrequencyUtil;
import com.amazon.alphawidget.collapsed.RotationFrequencyUtil_Factory;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity;
import com.amazon.alphawidget.collapsed.events.ClickEventActivity_PendingIntentHelper_Factory;
import com.amazon.alphawidget.collapsed.events.ClickEventMetricsReporter;
import com.amazon.alphawidget.collapsed.events.ClickEventMetricsReporter_Factory;
import com.amazon.alphawidget.collapsed.navigation.CardLoader_Factory;
import com.amazon.alphawidget.collapsed.navigation.NavigationHandler;
import com.amazon.alphawidget.collapsed.navigation.NavigationHandler_Factory;
import com.amazon.alphawidget.collapsed.navigation.NavigationHandler_LongLivedData_Factory;
import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState;
import com.amazon.alphawidget.collapsed.state.CollapsedWidgetState_Factory;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetComponentFactory;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetComponentFactory_Factory;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetRemoteViewBuilder;
import com.amazon.alphawidget.collapsed.views.CollapsedWidgetRemoteViewBuilder_Factory;
import com.amazon.alphawidget.collapsed.views.RemoteViewsFactory;
import com.amazon.alphawidget.collapsed.views.RemoteViewsFactory_Factory;
import com.amazon.alphawidget.fragment.ContentChannelFragment;
import com.amazon.alphawidget.fragment.ContentChannelFragment_MetricsReporter_Factory;
import com.amazon.alphawidget.images.FrescoDiskImageLoader;
import com.amazon.alphawidget.images.FrescoDiskImageLoader_Factory;
import com.amazon.alphawidget.images.ImageCacheImageLoader;
import com.amazon.alphawidget.metrics.AggregatedCardImpressionsMetric;
import com.amazon.alphawidget.metrics.AggregatedCardImpressionsMetric_Factory_Factory;
import com.amazon.alphawidget.metrics.UserActionMetricFactory;
import com.amazon.alphawidget.metrics.UserActionMetricFactory_Factory;
import com.amazon.alphawidget.metrics.WidgetHeartbeatMetric;
import com.amazon.alphawidget.metrics.WidgetHeartbeatMetric_Factory_Factory;
import com.amazon.alphawidget.provider.WidgetContentProvider;
import com.amazon.alphawidget.provider.livecards.LiveCardHelper;
import com.amazon.alphawidget.provider.livecards.LiveCardHelper_Factory;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintClosure;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintClosure_Factory;
import com.amazon.alphawidget.provider.livecards.constraints.ConstraintManager;
import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.alphawidget.remoteconfig.RemoteConfiguration_Deserializer_Factory;
import com.amazon.alphawidget.remoteconfig.deserializers.CalendarDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.CalendarDeserializer_Factory;
import com.amazon.alphawidget.remoteconfig.deserializers.ConstraintDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.ConstraintDeserializer_Factory;
import com.amazon.alphawidget.remoteconfig.deserializers.LiveCardDeserializer;
import com.amazon.alphawidget.remoteconfig.deserializers.LiveCardDeserializer_Factory;
import com.amazon.alphawidget.util.FileUtils_Factory;
import com.amazon.alphawidget.util.SearchHelper;
import com.amazon.alphawidget.util.SearchHelper_Factory;
import com.amazon.alphawidget.util.SearchHelper_IntentHelper_Factory;
import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.api.WidgetContentDataMarshaler;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.card.view.util.IntentUtils;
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
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Holds one provider per binding as instance fields, so two components built from separate Builder
 * calls keep separate cached instances. The inner subcomponent classes are non-static so they can
 * read these fields through DaggerPackageComponent.this.
 */
public final class DaggerPackageComponent implements PackageComponent {
  /**
   * Unscoped AppWidgetHelper binding used by the heartbeat throttler and the database-updated
   * receiver. Two subcomponents build their own equivalent provider from the same Context and
   * AppWidgetManager inputs instead of reading this field.
   */
  private Provider<AppWidgetHelper> appWidgetHelperProvider;
  private Provider<CalendarDeserializer> calendarDeserializerProvider;
  private Provider<ConstraintDeserializer> constraintDeserializerProvider;
  /**
   * Not cached: the RemoteConfiguration helper that consumes it is cached, so its construction
   * only happens when that helper is first built.
   */
  private Provider<RemoteConfiguration.Deserializer> deserializerProvider;
  private Provider<FrescoDiskImageLoader> frescoDiskImageLoaderProvider;
  private Provider<LiveCardDeserializer> liveCardDeserializerProvider;
  /**
   * Raw Provider type; it supplies NavigationHandler.LongLivedData. Being cached, it gives both
   * navigation graphs (control service and app widget provider) one shared instance per component.
   */
  private Provider longLivedDataProvider;
  private Provider<HeartbeatMetricRecorder.MetricThrottler> metricThrottlerProvider;
  private Provider<ActionExecutor> provideActionExecutorProvider;
  private Provider<IntentUtils.ActionToIntentConverter> provideActionToIntentConverterProvider;
  private Provider<ActiveUsersMetricsUtil> provideActiveUserMetricsUtilProvider;
  private Provider<AlarmManager> provideAlarmManagerProvider;
  private Provider<AmazonPreloadInformationProvider> provideAmazonPreloadInformationProvider;
  private Provider<AppWidgetManager> provideAppWidgetManagerProvider;
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<ConstraintManager> provideConstraintManagerProvider;
  private Provider<ContentResolver> provideContentResolverProvider;
  /**
   * Root of most bindings; nearly every factory below takes this provider, so it must be assigned
   * before any of them.
   */
  private Provider<Context> provideContextProvider;
  private Provider<SimpleModule> provideCustomJacksonDeserializerModuleProvider;
  private Provider<CustomerAttributeStore> provideCustomerAttributeStoreProvider;
  private Provider<CustomerAttributeStoreWrapper> provideCustomerAttributeStoreWrapperProvider;
  private Provider<DateAndTimeHelper> provideDateAndTimeHelperProvider;
  private Provider<ExecutorService> provideExecutorServiceProvider;
  private Provider<FeatureFlagMarketplaceResolver> provideFeatureFlagMarketplaceResolverProvider;
  private Provider<ImageCacheImageLoader> provideImageCacheImageLoaderProvider;
  private Provider<ImagePipeline> provideImagePipelineProvider;
  private Provider<JobManager> provideJobManagerProvider;
  private Provider<JobRunner> provideJobRunnerProvider;
  private Provider<JobScheduler> provideJobSchedulerProvider;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<ListeningExecutorService> provideListeningExecutorServiceProvider;
  private Provider<MAPAccountManager> provideMapAccountManagerProvider;
  private Provider<MapPreferredMarketplaceResolver> provideMapPreferredMarketplaceResolverProvider;
  private Provider<MetricRecorder> provideMetricRecorderProvider;
  private Provider<NativeApplicationContextMetric.Factory> provideNativeAppContextMetricFactoryProvider;
  private Provider<NetworkPolicyManager> provideNetworkPolicyManagerProvider;
  /**
   * Starts as a DelegateFactory and is later overwritten with the cached real provider; which of
   * the two a factory holds depends on whether it was created before or after that reassignment.
   */
  private Provider<ObjectMapper> provideObjectMapperProvider;
  private Provider<PackageManager> providePackageManagerProvider;
  private Provider<PreferredMarketplaceHelper> providePreferredMarketplaceHelperProvider;
  private Provider<RemoteConfigurationHelper<RemoteConfiguration>> provideRemoteConfigurationHelperProvider;
  private Provider<RemoteConfigurationManagerFactory> provideRemoteConfigurationManagerFactoryProvider;
  private Provider<RemoteViewsBuilderFactory> provideRemoteViewsBuilderFactoryProvider;
  private Provider<Resources> provideResourcesProvider;
  /**
   * Cached, so the same CollapsedWidgetControlService.ServiceHelper reaches the receiver, app
   * widget provider, click activity, auto-rotation subcomponents and every
   * CollapsedWidgetComponentFactory.
   */
  private Provider<CollapsedWidgetControlService.ServiceHelper> provideServiceHelperProvider;
  private Provider<ShoppingReferralHelper> provideShoppingReferralHelperProvider;
  private Provider<SignInHelper> provideSignInHelperProvider;
  private Provider<TrustedPackageManager> provideTrustedPackageManagerProvider;
  private Provider<UiThreadHelper> provideUiThreadHelperProvider;
  private Provider<UserManager> provideUserManagerProvider;
  private Provider<ViewBinderFactory> provideViewBinderFactoryProvider;
  private Provider<WidgetCacheDatabaseHelper> provideWidgetCacheDatabaseHelperProvider;
  private Provider<WidgetContentConsumerApi> provideWidgetContentConsumerApiProvider;
  private Provider<WidgetContentDataMarshaler> provideWidgetContentDataMarshalerProvider;
  /**
   * Cached clock shared by metrics factories, constraint checks and rotation scheduling, so all of
   * them read time from one source within a component.
   */
  private Provider<Clock> providesClockProvider;
  private Provider<RefMarkerProvider> refMarkerProvider;

  /**
   * Private so only Builder.build() can call it, which has already rejected a missing module. The
   * assert only runs when the JVM has assertions enabled; without them a null builder fails inside
   * initialize instead.
   */
  private DaggerPackageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers; a module must be passed to the returned Builder before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures the provider objects it is given at create time, not the field, so every
   * field must be assigned before a later line passes it on; moving a line above its dependency
   * would capture null and fail at first get(). Nothing here calls get(), so no object is built
   * yet.
   */
  private void initialize(final Builder builder) {
    // Not cached: every get() calls the module's context method again.
    this.provideContextProvider =
        PackageModule_ProvideContextFactory.create(builder.packageModule);
    this.provideAppWidgetManagerProvider =
        PackageModule_ProvideAppWidgetManagerFactory.create(builder.packageModule, provideContextProvider);
    // DoubleCheck caches the first result, so the first get() from any subcomponent decides the
    // single ServiceHelper for this component.
    this.provideServiceHelperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideServiceHelperFactory.create(builder.packageModule, provideContextProvider));
    this.provideAlarmManagerProvider =
        PackageModule_ProvideAlarmManagerFactory.create(builder.packageModule, provideContextProvider);
    // Cached even though it takes no inputs, so all consumers hold the same Clock object.
    this.providesClockProvider =
        DoubleCheck.provider(PackageModule_ProvidesClockFactory.create(builder.packageModule));
    this.provideResourcesProvider =
        PackageModule_ProvideResourcesFactory.create(builder.packageModule, provideContextProvider);
    // Unscoped, unlike the listening executor further down: each get(), including each call to
    // CachingJobService's getExecutorService, asks the module again.
    this.provideExecutorServiceProvider =
        PackageModule_ProvideExecutorServiceFactory.create(builder.packageModule);
    this.provideContentResolverProvider =
        PackageModule_ProvideContentResolverFactory.create(builder.packageModule, provideContextProvider);
    this.provideDateAndTimeHelperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideDateAndTimeHelperFactory.create(builder.packageModule));
    // The deserializers need the ObjectMapper and the ObjectMapper needs the deserializers;
    // a delegate breaks the cycle until the real provider is set below.
    this.provideObjectMapperProvider = new DelegateFactory<>();
    // Receives the DelegateFactory, not the real provider, because the field still holds the
    // delegate at this point. The no-op members injector means no field injection happens after
    // construction.
    this.calendarDeserializerProvider =
        DoubleCheck.provider(
            CalendarDeserializer_Factory.create(
                MembersInjectors.<CalendarDeserializer>noOp(),
                provideDateAndTimeHelperProvider,
                provideObjectMapperProvider));
    // Cached so ConstraintDeserializer and anything else in this component reuse one
    // ConstraintManager.
    this.provideConstraintManagerProvider =
        DoubleCheck.provider(
            PackageModule_ProvideConstraintManagerFactory.create(builder.packageModule));
    // Like the calendar deserializer, it holds the delegate for the ObjectMapper and the shared
    // ConstraintManager.
    this.constraintDeserializerProvider =
        DoubleCheck.provider(
            ConstraintDeserializer_Factory.create(
                MembersInjectors.<ConstraintDeserializer>noOp(),
                provideConstraintManagerProvider,
                provideObjectMapperProvider));
    // Needs only the ObjectMapper, again through the delegate.
    this.liveCardDeserializerProvider =
        DoubleCheck.provider(
            LiveCardDeserializer_Factory.create(
                MembersInjectors.<LiveCardDeserializer>noOp(),
                provideObjectMapperProvider));
    // Bundles the three deserializer providers into one Jackson SimpleModule, built once and then
    // reused by the ObjectMapper.
    this.provideCustomJacksonDeserializerModuleProvider =
        DoubleCheck.provider(
            PackageModule_ProvideCustomJacksonDeserializerModuleFactory.create(
                builder.packageModule,
                calendarDeserializerProvider,
                constraintDeserializerProvider,
                liveCardDeserializerProvider));
    // Keeps a typed handle to the delegate before the field is overwritten on the next statement;
    // without it the deserializers would be left holding a delegate that nothing can fill in.
    DelegateFactory<ObjectMapper> provideObjectMapperProviderDelegate =
        (DelegateFactory) provideObjectMapperProvider;
    // From here on the field holds the cached real provider, so every factory created after this
    // line bypasses the delegate.
    this.provideObjectMapperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideObjectMapperFactory.create(
                builder.packageModule, provideCustomJacksonDeserializerModuleProvider));
    // Must run before any get() reaches the delegate; a DelegateFactory with no target cannot
    // supply a value. After this call the deserializers and all later consumers resolve to the
    // same cached ObjectMapper.
    provideObjectMapperProviderDelegate.setDelegatedProvider(provideObjectMapperProvider);
    // Built from the real ObjectMapper provider and cached; the fragment, navigation handlers and
    // image prefetch adapter all read the same WidgetContentConsumerApi.
    this.provideWidgetContentConsumerApiProvider =
        DoubleCheck.provider(
            PackageModule_ProvideWidgetContentConsumerApiFactory.create(
                builder.packageModule, provideContentResolverProvider, provideObjectMapperProvider));
    // One image pipeline per component, shared by the disk image loader and the image prefetcher.
    this.provideImagePipelineProvider =
        DoubleCheck.provider(
            PackageModule_ProvideImagePipelineFactory.create(builder.packageModule));
    this.provideJobSchedulerProvider =
        PackageModule_ProvideJobSchedulerFactory.create(builder.packageModule, provideContextProvider);
    this.provideConnectivityManagerProvider =
        PackageModule_ProvideConnectivityManagerFactory.create(builder.packageModule, provideContextProvider);
    this.providePackageManagerProvider =
        PackageModule_ProvidePackageManagerFactory.create(builder.packageModule, provideContextProvider);
    this.provideUiThreadHelperProvider =
        PackageModule_ProvideUiThreadHelperFactory.create(builder.packageModule);
    // Unscoped; it is an input to both the network policy manager and the preferred-marketplace
    // helper, each of which gets its own resolver through this provider.
    this.provideFeatureFlagMarketplaceResolverProvider =
        PackageModule_ProvideFeatureFlagMarketplaceResolverFactory.create(
            builder.packageModule, providePackageManagerProvider, provideUiThreadHelperProvider);
    // Unscoped, so each caching subcomponent call gets a freshly provided NetworkPolicyManager;
    // any state kept inside one is not seen by the next.
    this.provideNetworkPolicyManagerProvider =
        PackageModule_ProvideNetworkPolicyManagerFactory.create(
            builder.packageModule,
            provideConnectivityManagerProvider,
            provideFeatureFlagMarketplaceResolverProvider,
            provideUiThreadHelperProvider);
    // Unscoped module call; many metrics bindings depend on it, so whether they share a recorder
    // depends only on what the module method returns.
    this.provideMetricRecorderProvider =
        PackageModule_ProvideMetricRecorderFactory.create(builder.packageModule);
    // Combines clock, context, date helper and package manager; not cached, so each consumer
    // factory gets its own NativeApplicationContextMetric.Factory.
    this.provideNativeAppContextMetricFactoryProvider =
        PackageModule_ProvideNativeAppContextMetricFactoryFactory.create(
            builder.packageModule,
            providesClockProvider,
            provideContextProvider,
            provideDateAndTimeHelperProvider,
            providePackageManagerProvider);
    // Cached, in contrast to the plain ExecutorService binding, so every preferred-marketplace
    // helper submits work to one executor.
    this.provideListeningExecutorServiceProvider =
        DoubleCheck.provider(
            PackageModule_ProvideListeningExecutorServiceFactory.create(builder.packageModule));
    // Cached account manager shared by the marketplace resolver and the constraint closure.
    this.provideMapAccountManagerProvider =
        DoubleCheck.provider(
            PackageModule_ProvideMapAccountManagerFactory.create(builder.packageModule, provideContextProvider));
    // Unscoped store, wrapped on the next step; the wrapper is also unscoped, so each resolver
    // built gets a new wrapper around a newly provided store.
    this.provideCustomerAttributeStoreProvider =
        PackageModule_ProvideCustomerAttributeStoreFactory.create(
            builder.packageModule, provideContextProvider);
    this.provideCustomerAttributeStoreWrapperProvider =
        PackageModule_ProvideCustomerAttributeStoreWrapperFactory.create(
            builder.packageModule, provideCustomerAttributeStoreProvider);
    // Resolves the marketplace from the account manager and stored customer attributes; it is one
    // of two resolvers handed to the helper below.
    this.provideMapPreferredMarketplaceResolverProvider =
        PackageModule_ProvideMapPreferredMarketplaceResolverFactory.create(
            builder.packageModule,
            provideMapAccountManagerProvider,
            provideCustomerAttributeStoreWrapperProvider,
            provideUiThreadHelperProvider);
    // Takes both the account-based and the feature-flag resolver plus the shared listening
    // executor; only the SearchHelper graphs consume it.
    this.providePreferredMarketplaceHelperProvider =
        PackageModule_ProvidePreferredMarketplaceHelperFactory.create(
            builder.packageModule,
            provideListeningExecutorServiceProvider,
            provideMapPreferredMarketplaceResolverProvider,
            provideFeatureFlagMarketplaceResolverProvider);
    // Preload information feeds only the ref-marker provider on the next step.
    this.provideAmazonPreloadInformationProvider =
        PackageModule_ProvideAmazonPreloadInformationProviderFactory.create(
            builder.packageModule, provideContextProvider);
    this.refMarkerProvider =
        PackageModule_RefMarkerProviderFactory.create(
            builder.packageModule,
            provideContextProvider,
            provideAmazonPreloadInformationProvider);
    // Chains context and ref markers into the referral helper passed to SearchHelper.
    this.provideShoppingReferralHelperProvider =
        PackageModule_ProvideShoppingReferralHelperFactory.create(
            builder.packageModule, provideContextProvider, refMarkerProvider);
    this.provideTrustedPackageManagerProvider =
        PackageModule_ProvideTrustedPackageManagerFactory.create(builder.packageModule, provideContextProvider);
    // Unscoped loader over the shared image pipeline; it is consumed only through the image cache
    // loader below.
    this.frescoDiskImageLoaderProvider =
        FrescoDiskImageLoader_Factory.create(
            provideContextProvider,
            provideImagePipelineProvider,
            provideMetricRecorderProvider);
    // Unscoped, so each CardLoader gets its own ImageCacheImageLoader built on a new
    // FrescoDiskImageLoader.
    this.provideImageCacheImageLoaderProvider =
        PackageModule_ProvideImageCacheImageLoaderFactory.create(
            builder.packageModule,
            provideContextProvider,
            frescoDiskImageLoaderProvider);
    this.provideRemoteViewsBuilderFactoryProvider =
        DoubleCheck.provider(
            PackageModule_ProvideRemoteViewsBuilderFactoryFactory.create(builder.packageModule));
    // Cached at component level rather than inside the subcomponents, which is what lets
    // separately created NavigationHandlers share it.
    this.longLivedDataProvider =
        DoubleCheck.provider(NavigationHandler_LongLivedData_Factory.create(provideMetricRecorderProvider));
    // Built from constructor-injection factories with no caching, so each get() produces a new
    // helper from the current Context and AppWidgetManager.
    this.appWidgetHelperProvider =
        AppWidgetHelper_Factory.create(provideContextProvider, provideAppWidgetManagerProvider);
    // One throttler per component: every HeartbeatMetricRecorder made by the control-service
    // subcomponent receives this same instance, however many recorders are built.
    this.metricThrottlerProvider =
        DoubleCheck.provider(
            HeartbeatMetricRecorder_MetricThrottler_Factory.create(
                appWidgetHelperProvider,
                providesClockProvider,
                provideContextProvider,
                provideResourcesProvider,
                provideUiThreadHelperProvider));
    this.provideUserManagerProvider =
        PackageModule_ProvideUserManagerFactory.create(builder.packageModule, provideContextProvider);
    // The converter is cached and feeds the cached ActionExecutor, so the executor and its
    // converter are both created once.
    this.provideActionToIntentConverterProvider =
        DoubleCheck.provider(
            PackageModule_ProvideActionToIntentConverterFactory.create(builder.packageModule));
    this.provideActionExecutorProvider =
        DoubleCheck.provider(
            PackageModule_ProvideActionExecutorFactory.create(
                builder.packageModule,
                provideContextProvider,
                provideActionToIntentConverterProvider));
    // Unscoped inflater obtained from the Context; each card adapter gets whatever the module
    // returns for that call.
    this.provideLayoutInflaterProvider =
        PackageModule_ProvideLayoutInflaterFactory.create(builder.packageModule, provideContextProvider);
    this.provideViewBinderFactoryProvider =
        DoubleCheck.provider(
            PackageModule_ProvideViewBinderFactoryFactory.create(builder.packageModule));
    // Unscoped; because the job runner below is also unscoped, every JobRunner get() asks the
    // module for a JobManager again.
    this.provideJobManagerProvider =
        PackageModule_ProvideJobManagerFactory.create(builder.packageModule);
    this.provideJobRunnerProvider =
        PackageModule_ProvideJobRunnerFactory.create(builder.packageModule, provideJobManagerProvider);
    // Cached around the shared metric recorder provider; only ExpandedWidgetActivity reads it.
    this.provideActiveUserMetricsUtilProvider =
        DoubleCheck.provider(
            PackageModule_ProvideActiveUserMetricsUtilFactory.create(
                builder.packageModule, provideMetricRecorderProvider));
    this.provideSignInHelperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideSignInHelperFactory.create(builder.packageModule));
    // The manager factory and the helper built on it are cached, so all live-card helpers and
    // Arcus job factories use one RemoteConfigurationHelper.
    this.provideRemoteConfigurationManagerFactoryProvider =
        DoubleCheck.provider(
            PackageModule_ProvideRemoteConfigurationManagerFactoryFactory.create(
                builder.packageModule, provideContextProvider));
    // Created after the ObjectMapper field was reassigned, so it uses the real cached provider,
    // not the delegate.
    this.deserializerProvider =
        RemoteConfiguration_Deserializer_Factory.create(provideObjectMapperProvider);
    this.provideRemoteConfigurationHelperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideRemoteConfigurationHelperFactory.create(
                builder.packageModule,
                provideRemoteConfigurationManagerFactoryProvider,
                deserializerProvider));
    // FileUtils comes from an inline factory that is not kept in a field; the database helper
    // itself is cached for the component.
    this.provideWidgetCacheDatabaseHelperProvider =
        DoubleCheck.provider(
            PackageModule_ProvideWidgetCacheDatabaseHelperFactory.create(
                builder.packageModule,
                provideContextProvider,
                FileUtils_Factory.create()));
    // Unscoped; only the content provider subcomponent reads it.
    this.provideWidgetContentDataMarshalerProvider =
        PackageModule_ProvideWidgetContentDataMarshalerFactory.create(builder.packageModule);
  }

  /**
   * Every accessor returns a new subcomponent, so per-subcomponent providers are rebuilt on each
   * call while the outer cached providers stay shared.
   */
  @Override
  public AutoRotationManager.ClassSubcomponent getAutoRotationManagerClassSubcomponent() {
    return new AutoRotationManager_ClassSubcomponentImpl();
  }

  /**
   * Each call builds new image-prefetch providers for a caching job.
   */
  @Override
  public CachingJobService.ClassSubcomponent getCachingJobServiceClassSubcomponent() {
    return new CachingJobService_ClassSubcomponentImpl();
  }

  @Override
  public CachingJobSchedulingService.ClassSubcomponent getCachingJobSchedulingServiceClassSubcomponent() {
    return new CachingJobSchedulingService_ClassSubcomponentImpl();
  }

  @Override
  public ClickEventActivity.ClassSubcomponent getClickEventActivityClassSubcomponent() {
    return new ClickEventActivity_ClassSubcomponentImpl();
  }

  /**
   * Creates the app widget provider graph, which duplicates the navigation wiring of the
   * control-service graph but without metrics reporting.
   */
  @Override
  public CollapsedWidgetAppWidgetProvider.ClassSubcomponent getCollapsedWidgetAppWidgetProviderClassSubcomponent() {
    return new CollapsedWidgetAppWidgetProvider_ClassSubcomponentImpl();
  }

  /**
   * The control-service graph is the largest one; each call creates its own navigation, heartbeat
   * and click-reporting providers.
   */
  @Override
  public CollapsedWidgetControlService.ClassSubcomponent getCollapsedWidgetControlServiceClassSubcomponent() {
    return new CollapsedWidgetControlService_ClassSubcomponentImpl();
  }

  @Override
  public ContentChannelFragment.ClassSubcomponent getContentChannelFragmentClassSubcomponent() {
    return new ContentChannelFragment_ClassSubcomponentImpl();
  }

  @Override
  public ExpandedWidgetActivity.ClassSubcomponent getExpandedWidgetActivityClassSubcomponent() {
    return new ExpandedWidgetActivity_ClassSubcomponentImpl();
  }

  @Override
  public SignInActivity.ClassSubcomponent getSignInActivityClassSubcomponent() {
    return new SignInActivity_ClassSubcomponentImpl();
  }

  /**
   * Supplies only the Arcus config job factory built on the shared remote configuration helper.
   */
  @Override
  public WidgetContentModule.ClassSubcomponent getWidgetContentInitSubComponent() {
    return new WidgetContentModule_ClassSubcomponentImpl();
  }

  @Override
  public WidgetCacheDatabaseUpdatedReceiver.ClassSubcomponent getWidgetCacheDatabaseUpdatedReceiverClassSubcomponent() {
    return new WidgetCacheDatabaseUpdatedReceiver_ClassSubcomponentImpl();
  }

  @Override
  public WidgetContentProvider.ClassSubcomponent getWidgetContentProviderClassSubcomponent() {
    return new WidgetContentProvider_ClassSubcomponentImpl();
  }

  /**
   * Serves the content provider; besides its own live-card and scheduling helpers it exposes the
   * shared ObjectMapper, cache database helper and data marshaler.
   */
  private final class WidgetContentProvider_ClassSubcomponentImpl
      implements WidgetContentProvider.ClassSubcomponent {
    private Provider<ConstraintClosure> constraintClosureProvider;
    private Provider<LiveCardHelper> liveCardHelperProvider;
    private Provider<CachingJobSchedulingService.ServiceHelper> serviceHelperProvider;

    private WidgetContentProvider_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // This is the caching service's helper, unscoped and distinct from the cached
      // CollapsedWidgetControlService helper held by the outer component.
      this.serviceHelperProvider =
          CachingJobSchedulingService_ServiceHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider);
      // Combines the shared clock and account manager; not cached, so each LiveCardHelper built
      // gets its own ConstraintClosure.
      this.constraintClosureProvider =
          ConstraintClosure_Factory.create(
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideMapAccountManagerProvider);
      // Pairs a fresh constraint closure with the shared remote configuration helper.
      this.liveCardHelperProvider =
          LiveCardHelper_Factory.create(
              constraintClosureProvider,
              DaggerPackageComponent.this.provideRemoteConfigurationHelperProvider);
    }

    @Override
    public CachingJobSchedulingService.ServiceHelper getCachingJobSchedulingServiceHelper() {
      return serviceHelperProvider.get();
    }

    @Override
    public LiveCardHelper getLiveCardHelper() {
      return liveCardHelperProvider.get();
    }

    /**
     * Returns the same cached ObjectMapper that the deserializers and widget state objects use.
     */
    @Override
    public ObjectMapper getObjectMapper() {
      return DaggerPackageComponent.this.provideObjectMapperProvider.get();
    }

    @Override
    public WidgetCacheDatabaseHelper getWidgetCacheDatabaseHelper() {
      return DaggerPackageComponent.this.provideWidgetCacheDatabaseHelperProvider.get();
    }

    @Override
    public WidgetContentDataMarshaler getWidgetContentDataMarshaler() {
      return DaggerPackageComponent.this.provideWidgetContentDataMarshalerProvider.get();
    }
  }

  /**
   * Has no initialize step: both getters read cached or unscoped providers of the outer component
   * directly.
   */
  private final class WidgetCacheDatabaseUpdatedReceiver_ClassSubcomponentImpl
      implements WidgetCacheDatabaseUpdatedReceiver.ClassSubcomponent {
    @Override
    public AppWidgetHelper getAppWidgetHelper() {
      return DaggerPackageComponent.this.appWidgetHelperProvider.get();
    }

    @Override
    public CollapsedWidgetControlService.ServiceHelper getServiceHelper() {
      return DaggerPackageComponent.this.provideServiceHelperProvider.get();
    }
  }

  /**
   * Needs only one binding, built from the shared remote configuration helper.
   */
  private final class WidgetContentModule_ClassSubcomponentImpl
      implements WidgetContentModule.ClassSubcomponent {
    private Provider<UpdateArcusConfigJobFactory> updateArcusConfigJobFactoryProvider;

    private WidgetContentModule_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // Unscoped, so each getUpdateArcusConfigJobFactory() call yields a new factory over the same
      // helper.
      this.updateArcusConfigJobFactoryProvider =
          UpdateArcusConfigJobFactory_Factory.create(
              DaggerPackageComponent.this.provideRemoteConfigurationHelperProvider);
    }

    @Override
    public UpdateArcusConfigJobFactory getUpdateArcusConfigJobFactory() {
      return updateArcusConfigJobFactoryProvider.get();
    }
  }

  /**
   * Passes straight through to the cached SignInHelper, so every sign-in activity sees the same
   * object.
   */
  private final class SignInActivity_ClassSubcomponentImpl
      implements SignInActivity.ClassSubcomponent {
    @Override
    public SignInHelper getSignInHelper() {
      return DaggerPackageComponent.this.provideSignInHelperProvider.get();
    }
  }

  /**
   * Wires search and metrics for the expanded activity; metrics recorder, native context metric
   * factory and active-user utility come from the outer component.
   */
  private final class ExpandedWidgetActivity_ClassSubcomponentImpl
      implements ExpandedWidgetActivity.ClassSubcomponent {
    private Provider<SearchHelper> searchHelperProvider;
    private Provider<UserActionMetricFactory> userActionMetricFactoryProvider;

    private ExpandedWidgetActivity_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // The IntentHelper factory is created inline and not stored, unlike the other inputs, which
      // are outer-component fields.
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              SearchHelper_IntentHelper_Factory.create(),
              DaggerPackageComponent.this.providePreferredMarketplaceHelperProvider,
              DaggerPackageComponent.this.provideShoppingReferralHelperProvider,
              DaggerPackageComponent.this.provideTrustedPackageManagerProvider);
      // No-op members injector: the UserActionMetricFactory is fully set up by its constructor
      // with the shared clock and date helper.
      this.userActionMetricFactoryProvider =
          UserActionMetricFactory_Factory.create(
              MembersInjectors.<UserActionMetricFactory>noOp(),
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
    }

    @Override
    public ActiveUsersMetricsUtil getActiveUsersMetricsUtil() {
      return DaggerPackageComponent.this.provideActiveUserMetricsUtilProvider.get();
    }

    @Override
    public MetricRecorder getMetricRecorder() {
      return DaggerPackageComponent.this.provideMetricRecorderProvider.get();
    }

    @Override
    public NativeApplicationContextMetric.Factory getNativeApplicationContextMetricFactory() {
      return DaggerPackageComponent.this.provideNativeAppContextMetricFactoryProvider.get();
    }

    @Override
    public SearchHelper getSearchHelper() {
      return searchHelperProvider.get();
    }

    @Override
    public UserActionMetricFactory getUserActionMetricFactory() {
      return userActionMetricFactoryProvider.get();
    }
  }

  /**
   * Gives the fragment its card adapter, metrics reporter and the shared context, resources, job
   * runner, UI-thread helper and content API.
   */
  private final class ContentChannelFragment_ClassSubcomponentImpl
      implements ContentChannelFragment.ClassSubcomponent {
    private Provider<CardRecyclerViewAdapter> cardRecyclerViewAdapterProvider;
    private Provider<AggregatedCardImpressionsMetric.Factory> factoryProvider;
    private Provider<ContentChannelFragment.MetricsReporter> metricsReporterProvider;
    private Provider<UserActionMetricFactory> userActionMetricFactoryProvider;

    private ContentChannelFragment_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // Must be created before the adapter provider on the next step, which takes it as an input.
      this.userActionMetricFactoryProvider =
          UserActionMetricFactory_Factory.create(
              MembersInjectors.<UserActionMetricFactory>noOp(),
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
      // Card adapter combines the cached action executor and view binder factory with unscoped
      // inflater, recorder and metric factories; each get() builds a new adapter.
      this.cardRecyclerViewAdapterProvider =
          CardRecyclerViewAdapter_Factory.create(
              MembersInjectors.<CardRecyclerViewAdapter>noOp(),
              DaggerPackageComponent.this.provideActionExecutorProvider,
              DaggerPackageComponent.this.provideLayoutInflaterProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideNativeAppContextMetricFactoryProvider,
              DaggerPackageComponent.this.provideUiThreadHelperProvider,
              userActionMetricFactoryProvider,
              DaggerPackageComponent.this.provideViewBinderFactoryProvider);
      // Impressions metric factory is needed by the metrics reporter built next, so it is assigned
      // first.
      this.factoryProvider =
          AggregatedCardImpressionsMetric_Factory_Factory.create(
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
      // Reporter takes the impressions factory plus the outer recorder and native context metric
      // factory.
      this.metricsReporterProvider =
          ContentChannelFragment_MetricsReporter_Factory.create(
              factoryProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideNativeAppContextMetricFactoryProvider);
    }

    @Override
    public CardRecyclerViewAdapter getCardRecyclerViewAdapter() {
      return cardRecyclerViewAdapterProvider.get();
    }

    @Override
    public Context getContext() {
      return DaggerPackageComponent.this.provideContextProvider.get();
    }

    @Override
    public JobRunner getJobRunner() {
      return DaggerPackageComponent.this.provideJobRunnerProvider.get();
    }

    @Override
    public ContentChannelFragment.MetricsReporter getMetricsReporter() {
      return metricsReporterProvider.get();
    }

    @Override
    public Resources getResources() {
      return DaggerPackageComponent.this.provideResourcesProvider.get();
    }

    @Override
    public UiThreadHelper getUiThreadHelper() {
      return DaggerPackageComponent.this.provideUiThreadHelperProvider.get();
    }

    @Override
    public WidgetContentConsumerApi getWidgetContentConsumerApi() {
      return DaggerPackageComponent.this.provideWidgetContentConsumerApiProvider.get();
    }
  }

  /**
   * Serves the collapsed-widget control service; it is the only graph here that adds heartbeat
   * metrics, click reporting and rotation-frequency handling to the shared navigation wiring.
   */
  private final class CollapsedWidgetControlService_ClassSubcomponentImpl
      implements CollapsedWidgetControlService.ClassSubcomponent {
    /**
     * Raw Provider type for the card loader; it is passed straight into the NavigationHandler
     * factory.
     */
    private Provider cardLoaderProvider;
    private Provider<ClickEventMetricsReporter> clickEventMetricsReporterProvider;
    private Provider<CollapsedWidgetComponentFactory> collapsedWidgetComponentFactoryProvider;
    private Provider<CollapsedWidgetRemoteViewBuilder> collapsedWidgetRemoteViewBuilderProvider;
    private Provider<CollapsedWidgetState> collapsedWidgetStateProvider;
    private Provider<WidgetHeartbeatMetric.Factory> factoryProvider;
    private Provider<HeartbeatMetricRecorder> heartbeatMetricRecorderProvider;
    private Provider<NavigationHandler> navigationHandlerProvider;
    private Provider<ClickEventActivity.PendingIntentHelper> pendingIntentHelperProvider;
    private Provider<AutoRotationManager.ReceiverHelper> receiverHelperProvider;
    private Provider<RemoteViewsFactory> remoteViewsFactoryProvider;
    private Provider<RotationFrequencyUtil> rotationFrequencyUtilProvider;
    private Provider<UserActionMetricFactory> userActionMetricFactoryProvider;

    private CollapsedWidgetControlService_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // Rotation receiver helper built from context, alarm manager, clock and resources; same
      // inputs as the copies in the app widget provider and auto-rotation graphs.
      this.receiverHelperProvider =
          AutoRotationManager_ReceiverHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideAlarmManagerProvider,
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideResourcesProvider);
      this.userActionMetricFactoryProvider =
          UserActionMetricFactory_Factory.create(
              MembersInjectors.<UserActionMetricFactory>noOp(),
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
      // Depends on the user-action factory created just above.
      this.clickEventMetricsReporterProvider =
          ClickEventMetricsReporter_Factory.create(
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideNativeAppContextMetricFactoryProvider,
              userActionMetricFactoryProvider);
      // Widget state uses the shared ObjectMapper, so any custom deserializers registered in it
      // apply here too.
      this.collapsedWidgetStateProvider =
          CollapsedWidgetState_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideObjectMapperProvider);
      this.factoryProvider =
          WidgetHeartbeatMetric_Factory_Factory.create(
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
      // Each recorder is new, but the throttler inside it is the component-wide cached one.
      this.heartbeatMetricRecorderProvider =
          HeartbeatMetricRecorder_Factory.create(
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.metricThrottlerProvider,
              DaggerPackageComponent.this.provideUserManagerProvider,
              factoryProvider);
      // Card loader combines the per-call image cache loader with the shared remote views builder
      // factory.
      this.cardLoaderProvider =
          CardLoader_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideImageCacheImageLoaderProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideRemoteViewsBuilderFactoryProvider);
      this.remoteViewsFactoryProvider =
          RemoteViewsFactory_Factory.create(DaggerPackageComponent.this.provideContextProvider);
      this.pendingIntentHelperProvider =
          ClickEventActivity_PendingIntentHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider);
      // Uses the pending-intent helper from the previous step and the shared control-service
      // helper, so both must be assigned first.
      this.collapsedWidgetComponentFactoryProvider =
          CollapsedWidgetComponentFactory_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              pendingIntentHelperProvider,
              DaggerPackageComponent.this.provideServiceHelperProvider);
      // Builder depends on the two providers above; moving this line higher would capture null
      // fields.
      this.collapsedWidgetRemoteViewBuilderProvider =
          CollapsedWidgetRemoteViewBuilder_Factory.create(
              remoteViewsFactoryProvider, collapsedWidgetComponentFactoryProvider);
      // Assembles the navigation handler from this graph's per-call loader, view builder and state
      // plus the shared long-lived data, recorder and content API.
      this.navigationHandlerProvider =
          NavigationHandler_Factory.create(
              DaggerPackageComponent.this.provideAppWidgetManagerProvider,
              cardLoaderProvider,
              collapsedWidgetRemoteViewBuilderProvider,
              collapsedWidgetStateProvider,
              DaggerPackageComponent.this.longLivedDataProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideWidgetContentConsumerApiProvider);
      // Built with a no-op members injector around the shared metric recorder.
      this.rotationFrequencyUtilProvider =
          RotationFrequencyUtil_Factory.create(
              MembersInjectors.<RotationFrequencyUtil>noOp(),
              DaggerPackageComponent.this.provideMetricRecorderProvider);
    }

    @Override
    public AutoRotationManager.ReceiverHelper getAutoRotationHelper() {
      return receiverHelperProvider.get();
    }

    @Override
    public ClickEventMetricsReporter getClickEventMetricsReporter() {
      return clickEventMetricsReporterProvider.get();
    }

    @Override
    public CollapsedWidgetState getCollapsedWidgetState() {
      return collapsedWidgetStateProvider.get();
    }

    @Override
    public HeartbeatMetricRecorder getHeartbeatMetricRecorder() {
      return heartbeatMetricRecorderProvider.get();
    }

    @Override
    public NavigationHandler getNavigationHandler() {
      return navigationHandlerProvider.get();
    }

    @Override
    public Resources getResources() {
      return DaggerPackageComponent.this.provideResourcesProvider.get();
    }

    @Override
    public RotationFrequencyUtil getRotationFrequencyUtil() {
      return rotationFrequencyUtilProvider.get();
    }
  }

  /**
   * Repeats the control-service navigation wiring but keeps no metrics or rotation-frequency
   * bindings; its service helper comes from the outer cached provider.
   */
  private final class CollapsedWidgetAppWidgetProvider_ClassSubcomponentImpl
      implements CollapsedWidgetAppWidgetProvider.ClassSubcomponent {
    private Provider cardLoaderProvider;
    private Provider<CollapsedWidgetComponentFactory> collapsedWidgetComponentFactoryProvider;
    private Provider<CollapsedWidgetRemoteViewBuilder> collapsedWidgetRemoteViewBuilderProvider;
    private Provider<CollapsedWidgetState> collapsedWidgetStateProvider;
    private Provider<NavigationHandler> navigationHandlerProvider;
    private Provider<ClickEventActivity.PendingIntentHelper> pendingIntentHelperProvider;
    private Provider<AutoRotationManager.ReceiverHelper> receiverHelperProvider;
    private Provider<RemoteViewsFactory> remoteViewsFactoryProvider;

    private CollapsedWidgetAppWidgetProvider_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      this.receiverHelperProvider =
          AutoRotationManager_ReceiverHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideAlarmManagerProvider,
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideResourcesProvider);
      this.collapsedWidgetStateProvider =
          CollapsedWidgetState_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideObjectMapperProvider);
      this.cardLoaderProvider =
          CardLoader_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideImageCacheImageLoaderProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideRemoteViewsBuilderFactoryProvider);
      this.remoteViewsFactoryProvider =
          RemoteViewsFactory_Factory.create(DaggerPackageComponent.this.provideContextProvider);
      this.pendingIntentHelperProvider =
          ClickEventActivity_PendingIntentHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider);
      this.collapsedWidgetComponentFactoryProvider =
          CollapsedWidgetComponentFactory_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              pendingIntentHelperProvider,
              DaggerPackageComponent.this.provideServiceHelperProvider);
      this.collapsedWidgetRemoteViewBuilderProvider =
          CollapsedWidgetRemoteViewBuilder_Factory.create(
              remoteViewsFactoryProvider, collapsedWidgetComponentFactoryProvider);
      this.navigationHandlerProvider =
          NavigationHandler_Factory.create(
              DaggerPackageComponent.this.provideAppWidgetManagerProvider,
              cardLoaderProvider,
              collapsedWidgetRemoteViewBuilderProvider,
              collapsedWidgetStateProvider,
              DaggerPackageComponent.this.longLivedDataProvider,
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideWidgetContentConsumerApiProvider);
    }

    @Override
    public AutoRotationManager.ReceiverHelper getAutoRotationReceiverHelper() {
      return receiverHelperProvider.get();
    }

    @Override
    public CollapsedWidgetState getCollapsedWidgetState() {
      return collapsedWidgetStateProvider.get();
    }

    @Override
    public CollapsedWidgetControlService.ServiceHelper getServiceHelper() {
      return DaggerPackageComponent.this.provideServiceHelperProvider.get();
    }

    @Override
    public NavigationHandler getNavigationHandler() {
      return navigationHandlerProvider.get();
    }
  }

  /**
   * Combines click reporting, search and the expanded-activity helper for the click trampoline
   * activity.
   */
  private final class ClickEventActivity_ClassSubcomponentImpl
      implements ClickEventActivity.ClassSubcomponent {
    private Provider<ExpandedWidgetActivity.ActivityHelper> activityHelperProvider;
    private Provider<ClickEventMetricsReporter> clickEventMetricsReporterProvider;
    private Provider<SearchHelper> searchHelperProvider;
    private Provider<UserActionMetricFactory> userActionMetricFactoryProvider;

    private ClickEventActivity_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      this.userActionMetricFactoryProvider =
          UserActionMetricFactory_Factory.create(
              MembersInjectors.<UserActionMetricFactory>noOp(),
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideDateAndTimeHelperProvider);
      this.clickEventMetricsReporterProvider =
          ClickEventMetricsReporter_Factory.create(
              DaggerPackageComponent.this.provideMetricRecorderProvider,
              DaggerPackageComponent.this.provideNativeAppContextMetricFactoryProvider,
              userActionMetricFactoryProvider);
      // The ActivityHelper only needs the Context and is unscoped.
      this.activityHelperProvider =
          ExpandedWidgetActivity_ActivityHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider);
      this.searchHelperProvider =
          SearchHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              SearchHelper_IntentHelper_Factory.create(),
              DaggerPackageComponent.this.providePreferredMarketplaceHelperProvider,
              DaggerPackageComponent.this.provideShoppingReferralHelperProvider,
              DaggerPackageComponent.this.provideTrustedPackageManagerProvider);
    }

    @Override
    public ClickEventMetricsReporter getClickEventMetricsReporter() {
      return clickEventMetricsReporterProvider.get();
    }

    @Override
    public CollapsedWidgetControlService.ServiceHelper getCollapsedWidgetControlServiceHelper() {
      return DaggerPackageComponent.this.provideServiceHelperProvider.get();
    }

    @Override
    public ExpandedWidgetActivity.ActivityHelper getExpandedWidgetActivityHelper() {
      return activityHelperProvider.get();
    }

    @Override
    public MetricRecorder getMetricRecorder() {
      return DaggerPackageComponent.this.provideMetricRecorderProvider.get();
    }

    @Override
    public SearchHelper getSearchHelper() {
      return searchHelperProvider.get();
    }
  }

  /**
   * Keeps its own AppWidgetHelper provider instead of the outer field; both are unscoped with the
   * same inputs, so the result is equivalent.
   */
  private final class CachingJobSchedulingService_ClassSubcomponentImpl
      implements CachingJobSchedulingService.ClassSubcomponent {
    private Provider<AppWidgetHelper> appWidgetHelperProvider;

    private CachingJobSchedulingService_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      this.appWidgetHelperProvider =
          AppWidgetHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideAppWidgetManagerProvider);
    }

    @Override
    public AppWidgetHelper getAppWidgetHelper() {
      return appWidgetHelperProvider.get();
    }

    @Override
    public NetworkPolicyManager getNetworkPolicyManager() {
      return DaggerPackageComponent.this.provideNetworkPolicyManagerProvider.get();
    }
  }

  /**
   * Wires image prefetching for caching jobs; executor, job scheduler and network policy manager
   * come from outer unscoped providers.
   */
  private final class CachingJobService_ClassSubcomponentImpl
      implements CachingJobService.ClassSubcomponent {
    private Provider<ImagePrefetcherDatabaseAdapter> imagePrefetcherDatabaseAdapterProvider;
    private Provider<ImagePrefetcher> imagePrefetcherProvider;

    private CachingJobService_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      // Adapter reads card data through the shared content API; the image usage factory is created
      // inline.
      this.imagePrefetcherDatabaseAdapterProvider =
          ImagePrefetcherDatabaseAdapter_Factory.create(
              DaggerPackageComponent.this.provideWidgetContentConsumerApiProvider,
              DaggerPackageComponent.this.provideContextProvider,
              ImageUsageFactory_Factory.create());
      // Prefetcher must come after its database adapter provider and writes through the shared
      // image pipeline.
      this.imagePrefetcherProvider =
          ImagePrefetcher_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              imagePrefetcherDatabaseAdapterProvider,
              DaggerPackageComponent.this.provideImagePipelineProvider);
    }

    @Override
    public ExecutorService getExecutorService() {
      return DaggerPackageComponent.this.provideExecutorServiceProvider.get();
    }

    @Override
    public ImagePrefetcher getImagePrefetcher() {
      return imagePrefetcherProvider.get();
    }

    @Override
    public JobScheduler getJobScheduler() {
      return DaggerPackageComponent.this.provideJobSchedulerProvider.get();
    }

    @Override
    public NetworkPolicyManager getNetworkPolicyManager() {
      return DaggerPackageComponent.this.provideNetworkPolicyManagerProvider.get();
    }
  }

  /**
   * Gives the auto-rotation manager a widget helper, the shared control-service helper and a fresh
   * rotation receiver helper.
   */
  private final class AutoRotationManager_ClassSubcomponentImpl
      implements AutoRotationManager.ClassSubcomponent {
    private Provider<AppWidgetHelper> appWidgetHelperProvider;
    private Provider<AutoRotationManager.ReceiverHelper> receiverHelperProvider;

    private AutoRotationManager_ClassSubcomponentImpl() {
      initialize();
    }

    private void initialize() {
      this.appWidgetHelperProvider =
          AppWidgetHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideAppWidgetManagerProvider);
      this.receiverHelperProvider =
          AutoRotationManager_ReceiverHelper_Factory.create(
              DaggerPackageComponent.this.provideContextProvider,
              DaggerPackageComponent.this.provideAlarmManagerProvider,
              DaggerPackageComponent.this.providesClockProvider,
              DaggerPackageComponent.this.provideResourcesProvider);
    }

    @Override
    public AppWidgetHelper getAppWidgetHelper() {
      return appWidgetHelperProvider.get();
    }

    @Override
    public CollapsedWidgetControlService.ServiceHelper getControlServiceHelper() {
      return DaggerPackageComponent.this.provideServiceHelperProvider.get();
    }

    @Override
    public AutoRotationManager.ReceiverHelper getReceiverHelper() {
      return receiverHelperProvider.get();
    }
  }

  /**
   * Collects the single PackageModule; a builder can be reused, and each build() makes an
   * independent component with its own cached instances.
   */
  public static final class Builder {
    private PackageModule packageModule;

    private Builder() {}

    /**
     * Checks the module at build time because packageModule(...) may never have been called.
     */
    public PackageComponent build() {
      if (packageModule == null) {
        // The message uses the module's canonical class name so the failure names what is missing.
        throw new IllegalStateException(PackageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPackageComponent(this);
    }

    /**
     * Calling this again replaces the earlier module; returns this for chaining.
     */
    public Builder packageModule(PackageModule packageModule) {
      // Rejects null here, so a null module fails immediately rather than at build().
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }
  }
}
