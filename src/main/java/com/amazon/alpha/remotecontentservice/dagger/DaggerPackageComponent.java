/*
 * Wires together the object graph for the remote content service. The Builder takes the single
 * PackageModule, `initialize` creates one Provider per dependency in dependency order, and the two
 * inner subcomponent classes hand those providers' objects to the init code and to the job
 * service. Providers wrapped in DoubleCheck act as one-per-component singletons, while the others
 * build a new object or call their module method again on every `get()`. The object mapper and the
 * custom deserializer module depend on each other, and a DelegateFactory breaks that cycle. Only
 * providers are created up front; no dependency object exists until some getter calls `get()`.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.amazon.alpha.remotecontentservice.RemoteContentInit;
import com.amazon.alpha.remotecontentservice.apigateway.FetchAlphaWidgetCardsJobFactory;
import com.amazon.alpha.remotecontentservice.apigateway.FetchAlphaWidgetCardsJobFactory_Factory;
import com.amazon.alpha.remotecontentservice.apigateway.FetchPreviousRunInfoProvider;
import com.amazon.alpha.remotecontentservice.apigateway.FetchPreviousRunInfoProvider_Factory;
import com.amazon.alpha.remotecontentservice.apigateway.MetricsReporter;
import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceHelper;
import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceHelper_Factory;
import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceProvider;
import com.amazon.alpha.remotecontentservice.apigateway.service.AlphaWidgetCardsServiceProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.DealDataToCardConverter;
import com.amazon.alpha.remotecontentservice.deals.DealDataToCardConverter_Factory;
import com.amazon.alpha.remotecontentservice.deals.FetchDealsCardsJobFactory;
import com.amazon.alpha.remotecontentservice.deals.FetchDealsCardsJobFactory_Factory;
import com.amazon.alpha.remotecontentservice.deals.FetchDealsPreviousRunInfoProvider;
import com.amazon.alpha.remotecontentservice.deals.FetchDealsPreviousRunInfoProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.DealContentServiceHelper;
import com.amazon.alpha.remotecontentservice.deals.service.DealContentServiceHelper_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.DealsServiceProvider;
import com.amazon.alpha.remotecontentservice.deals.service.DealsServiceProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.GetDealMetadataRequestProvider;
import com.amazon.alpha.remotecontentservice.deals.service.GetDealMetadataRequestProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.GetDealsRequestProvider;
import com.amazon.alpha.remotecontentservice.deals.service.GetDealsRequestProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.MetricsReporter_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.QueryProfileProvider;
import com.amazon.alpha.remotecontentservice.deals.service.QueryProfileProvider_Factory;
import com.amazon.alpha.remotecontentservice.deals.service.RequestMetadataProvider;
import com.amazon.alpha.remotecontentservice.deals.service.RequestMetadataProvider_Factory;
import com.amazon.alpha.remotecontentservice.deserializers.AccessBehaviorDeserializer;
import com.amazon.alpha.remotecontentservice.deserializers.AccessBehaviorDeserializer_Factory;
import com.amazon.alpha.remotecontentservice.job.RemoteContentJobService;
import com.amazon.alpha.remotecontentservice.utils.DeviceStateInfoProvider;
import com.amazon.alpha.remotecontentservice.utils.DeviceStateInfoProvider_Factory;
import com.amazon.alpha.remotecontentservice.utils.JobSchedulingHelper;
import com.amazon.alpha.remotecontentservice.utils.JobSchedulingHelper_Factory;
import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter;
import com.amazon.alpha.remotecontentservice.utils.RetrofitMeasuringConverter_Factory;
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
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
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
 * One instance owns one set of scoped objects, so two components built from separate builders
 * share none of their DoubleCheck singletons.
 */
public final class DaggerPackageComponent
  implements PackageComponent
{
  /**
   * Every field is assigned in `initialize` and afterwards only read; the inner subcomponent
   * classes reach them through `DaggerPackageComponent.this`.
   */
  private Provider<AccessBehaviorDeserializer> accessBehaviorDeserializerProvider;
  private Provider<AlphaWidgetCardsServiceHelper> alphaWidgetCardsServiceHelperProvider;
  private Provider<AlphaWidgetCardsServiceProvider> alphaWidgetCardsServiceProvider;
  private Provider<DealContentServiceHelper> dealContentServiceHelperProvider;
  private Provider<DealDataToCardConverter> dealDataToCardConverterProvider;
  private Provider<DealsServiceProvider> dealsServiceProvider;
  private Provider<FetchAlphaWidgetCardsJobFactory> fetchAlphaWidgetCardsJobFactoryProvider;
  private Provider<FetchDealsCardsJobFactory> fetchDealsCardsJobFactoryProvider;
  private Provider<FetchDealsPreviousRunInfoProvider> fetchDealsPreviousRunInfoProvider;
  private Provider<FetchPreviousRunInfoProvider> fetchPreviousRunInfoProvider;
  private Provider<GetDealMetadataRequestProvider> getDealMetadataRequestProvider;
  private Provider<GetDealsRequestProvider> getDealsRequestProvider;
  private Provider<JobSchedulingHelper> jobSchedulingHelperProvider;
  /**
   * These are raw-typed providers for the deals-service and api-gateway-service metrics reporters.
   * Both are wrapped in DoubleCheck in `initialize`, so each reporter is built once per component.
   */
  private Provider dealsServiceMetricsReporterProvider;
  private Provider apiServiceMetricsReporterProvider;
  /**
   * This is unscoped, so each `get()` builds a new api-gateway MetricsReporter, unlike the
   * service-level reporter above.
   */
  private Provider<MetricsReporter> apiMetricsReporterProvider;
  private Provider<AmazonPreloadInformationProvider> provideAmazonPreloadInformationProvider;
  private Provider<AppWidgetManager> provideAppWidgetManagerProvider;
  /**
   * This is unscoped, so every `get()` asks the module for the context. Many other providers in
   * `initialize` take this one as a dependency.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<Clock> provideClockProvider;
  private Provider<ConnectivityManager> provideConnectivityManagerProvider;
  private Provider<WidgetContentConsumerApi> provideConsumerApiProvider;
  private Provider<ContentResolver> provideContentResolverProvider;
  private Provider<SimpleModule> provideCustomJacksonDeserializerModuleProvider;
  private Provider<CustomerAttributeStore> provideCustomerAttributeStoreProvider;
  private Provider<CustomerAttributeStoreWrapper> provideCustomerAttributeStoreWrapperProvider;
  private Provider<WidgetContentDataMarshaler> provideDataMarshalerProvider;
  private Provider<DataUsageMetric.Factory> provideDataUsageMetricFactoryProvider;
  private Provider<DataUsageMetricsReporter> provideDataUsageMetricsReporterProvider;
  private Provider<DateAndTimeHelper> provideDateAndTimeHelperProvider;
  private Provider<ExecutorService> provideExecutorServiceProvider;
  private Provider<FeatureFlagMarketplaceResolver> provideFeatureFlagMarketplaceResolverProvider;
  private Provider<JobManager> provideJobManagerProvider;
  private Provider<JobRunner> provideJobRunnerProvider;
  private Provider<JobScheduler> provideJobSchedulerProvider;
  private Provider<ListeningExecutorService> provideListeningExecutorServiceProvider;
  private Provider<MAPAccountManager> provideMapAccountManagerProvider;
  private Provider<MapPreferredMarketplaceResolver> provideMapPreferredMarketplaceResolverProvider;
  private Provider<MetricRecorder> provideMetricRecorderProvider;
  /**
   * The name is fully qualified because the deals MetricsReporter and the imported api-gateway
   * MetricsReporter share a simple name.
   */
  private Provider<com.amazon.alpha.remotecontentservice.deals.MetricsReporter> provideMetricsReporterProvider;
  private Provider<NetworkPolicyManager> provideNetworkPolicyManagerProvider;
  /**
   * The field first holds a DelegateFactory and is then replaced by the scoped provider;
   * `initialize` shows the swap.
   */
  private Provider<ObjectMapper> provideObjectMapperProvider;
  private Provider<PackageManager> providePackageManagerProvider;
  private Provider<PreferredMarketplaceHelper> providePreferredMarketplaceHelperProvider;
  private Provider<WidgetContentProducerApi> provideProducerApiProvider;
  private Provider<RefMarkerProvider> provideRefMarkerProvider;
  private Provider<Resources> provideResourcesProvider;
  private Provider<SessionIdHelper> provideSessionIdHelperProvider;
  private Provider<ShoppingReferralHelper> provideShoppingReferralHelperProvider;
  private Provider<TokenManagement> provideTokenManagementProvider;
  private Provider<UiThreadHelper> provideUiThreadHelperProvider;
  private Provider<QueryProfileProvider> queryProfileProvider;
  private Provider<RequestMetadataProvider> requestMetadataProvider;
  private Provider<RetrofitMeasuringConverter> retrofitMeasuringConverterProvider;
  
  /**
   * The constructor is private, so instances come only from `Builder.build`, which has already
   * rejected a missing module.
   */
  private DaggerPackageComponent(Builder builder)
  {
    // This is only checked when the JVM runs with assertions enabled; `build` always passes
    // itself, so the value is never null there.
    assert (builder != null);
    initialize(builder);
  }
  
  /**
   * This is the entry point: callers must call `packageModule(...)` before `build()`, or `build()`
   * throws.
   */
  public static Builder builder()
  {
    return new Builder();
  }
  
  /**
   * Each factory stores the Provider references it receives at create time. Every line must
   * therefore come after the lines that assign its dependencies, or the factory would capture a
   * null field. Nothing but providers is created here; objects appear only when a getter calls
   * `get()`.
   */
  private void initialize(Builder builder)
  {
    this.provideApplicationContextProvider = PackageModule_ProvideApplicationContextFactory.create(builder.packageModule);
    this.provideClockProvider = PackageModule_ProvideClockFactory.create(builder.packageModule);
    // DoubleCheck memoizes the first `get()` result with double-checked locking, so the whole
    // component shares one listening executor. The ExecutorService provider created later reads
    // from this same provider.
    this.provideListeningExecutorServiceProvider = DoubleCheck.provider(PackageModule_ProvideListeningExecutorServiceFactory.create(builder.packageModule));
    this.provideMapAccountManagerProvider = PackageModule_ProvideMapAccountManagerFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideCustomerAttributeStoreProvider = PackageModule_ProvideCustomerAttributeStoreFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideCustomerAttributeStoreWrapperProvider = PackageModule_ProvideCustomerAttributeStoreWrapperFactory.create(builder.packageModule, this.provideCustomerAttributeStoreProvider);
    this.provideUiThreadHelperProvider = PackageModule_ProvideUiThreadHelperFactory.create(builder.packageModule);
    // The marketplace resolver receives the account manager, the attribute store wrapper and the
    // UI thread helper as providers, none of them scoped.
    this.provideMapPreferredMarketplaceResolverProvider = PackageModule_ProvideMapPreferredMarketplaceResolverFactory.create(builder.packageModule, this.provideMapAccountManagerProvider, this.provideCustomerAttributeStoreWrapperProvider, this.provideUiThreadHelperProvider);
    this.providePackageManagerProvider = PackageModule_ProvidePackageManagerFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideFeatureFlagMarketplaceResolverProvider = PackageModule_ProvideFeatureFlagMarketplaceResolverFactory.create(builder.packageModule, this.providePackageManagerProvider, this.provideUiThreadHelperProvider);
    // The helper itself is unscoped, but every instance it yields gets the one shared listening
    // executor.
    this.providePreferredMarketplaceHelperProvider = PackageModule_ProvidePreferredMarketplaceHelperFactory.create(builder.packageModule, this.provideListeningExecutorServiceProvider, this.provideMapPreferredMarketplaceResolverProvider, this.provideFeatureFlagMarketplaceResolverProvider);
    this.provideConnectivityManagerProvider = PackageModule_ProvideConnectivityManagerFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideDateAndTimeHelperProvider = PackageModule_ProvideDateAndTimeHelperFactory.create(builder.packageModule);
    this.provideDataUsageMetricFactoryProvider = PackageModule_ProvideDataUsageMetricFactoryFactory.create(builder.packageModule, this.provideClockProvider, this.provideDateAndTimeHelperProvider);
    this.provideMetricRecorderProvider = PackageModule_ProvideMetricRecorderFactory.create(builder.packageModule);
    // The data usage reporter chain runs clock and date helper into the metric factory, then the
    // metric factory, connectivity manager and metric recorder into the reporter. All of these are
    // unscoped.
    this.provideDataUsageMetricsReporterProvider = PackageModule_ProvideDataUsageMetricsReporterFactory.create(builder.packageModule, this.provideConnectivityManagerProvider, this.provideDataUsageMetricFactoryProvider, this.provideMetricRecorderProvider);
    // This is a placeholder, because the deserializer below needs a `Provider<ObjectMapper>`
    // before the real mapper provider can exist. Calling `get()` on the placeholder before
    // `setDelegatedProvider` runs throws IllegalStateException.
    this.provideObjectMapperProvider = new DelegateFactory();
    // `MembersInjectors.noOp()` means no field or method injection is done on the deserializer. It
    // receives only the mapper provider, which at this point is still the placeholder.
    this.accessBehaviorDeserializerProvider = AccessBehaviorDeserializer_Factory.create(MembersInjectors.noOp(), this.provideObjectMapperProvider);
    // This is scoped, so the Jackson module holding the deserializer is built at most once per
    // component, however many mapper users there are.
    this.provideCustomJacksonDeserializerModuleProvider = DoubleCheck.provider(PackageModule_ProvideCustomJacksonDeserializerModuleFactory.create(builder.packageModule, this.accessBehaviorDeserializerProvider));
    // The object mapper and the deserializer module depend on each other, so the delegate is filled in afterwards
    DelegateFactory<ObjectMapper> provideObjectMapperProviderDelegate = (DelegateFactory)this.provideObjectMapperProvider;
    // This overwrites the field with the real, scoped mapper provider. The local variable above
    // keeps the placeholder so it can still be pointed at this provider. Users created after this
    // line, such as the measuring converter and the consumer and producer APIs, get the real
    // provider directly.
    this.provideObjectMapperProvider = DoubleCheck.provider(PackageModule_ProvideObjectMapperFactory.create(builder.packageModule, this.provideCustomJacksonDeserializerModuleProvider));
    // From here on, the deserializer's `get()` on the placeholder forwards to the same scoped
    // ObjectMapper, so the cycle resolves to one shared mapper. This line must run before anything
    // calls `get()` on the deserializer.
    provideObjectMapperProviderDelegate.setDelegatedProvider(this.provideObjectMapperProvider);
    // The converter is unscoped, so the deals and api-gateway service providers each get their own
    // converter instance. Both converters use the same scoped ObjectMapper.
    this.retrofitMeasuringConverterProvider = RetrofitMeasuringConverter_Factory.create(this.provideDataUsageMetricsReporterProvider, this.provideObjectMapperProvider);
    // This is scoped, so the deals service provider is created once. It depends on the
    // preferred-marketplace helper and the measuring converter, the same inputs the api-gateway
    // service provider takes further down.
    this.dealsServiceProvider = DoubleCheck.provider(DealsServiceProvider_Factory.create(this.provideApplicationContextProvider, this.providePreferredMarketplaceHelperProvider, this.retrofitMeasuringConverterProvider));
    this.queryProfileProvider = DoubleCheck.provider(QueryProfileProvider_Factory.create());
    this.provideResourcesProvider = PackageModule_ProvideResourcesFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideTokenManagementProvider = PackageModule_ProvideTokenManagementFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    this.provideSessionIdHelperProvider = DoubleCheck.provider(PackageModule_ProvideSessionIdHelperFactory.create(builder.packageModule, this.provideTokenManagementProvider));
    // Request metadata is scoped and shared by both request providers below, so the deal-metadata
    // and deals requests draw on one metadata object and one session id helper.
    this.requestMetadataProvider = DoubleCheck.provider(RequestMetadataProvider_Factory.create(this.provideMapAccountManagerProvider, this.provideResourcesProvider, this.provideSessionIdHelperProvider));
    // This combines the scoped query profile, the shared request metadata and resources.
    this.getDealMetadataRequestProvider = DoubleCheck.provider(GetDealMetadataRequestProvider_Factory.create(this.queryProfileProvider, this.requestMetadataProvider, this.provideResourcesProvider));
    this.getDealsRequestProvider = DoubleCheck.provider(GetDealsRequestProvider_Factory.create(this.requestMetadataProvider));
    // This is the deals-service metrics reporter. It reads from the same MetricRecorder provider
    // as the other reporters.
    this.dealsServiceMetricsReporterProvider = DoubleCheck.provider(MetricsReporter_Factory.create(this.provideMetricRecorderProvider));
    // The scoped deals content helper gathers clock, service, both request builders, metrics and
    // resources into one instance. Every one of its scoped inputs is created above this line.
    this.dealContentServiceHelperProvider = DoubleCheck.provider(DealContentServiceHelper_Factory.create(this.provideClockProvider, this.dealsServiceProvider, this.getDealMetadataRequestProvider, this.getDealsRequestProvider, this.dealsServiceMetricsReporterProvider, this.provideResourcesProvider));
    this.provideAmazonPreloadInformationProvider = PackageModule_ProvideAmazonPreloadInformationProviderFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    // The referral chain runs the preload info into the ref marker provider and then into the
    // shopping referral helper. All three are unscoped and built from the application context.
    this.provideRefMarkerProvider = PackageModule_ProvideRefMarkerProviderFactory.create(builder.packageModule, this.provideApplicationContextProvider, this.provideAmazonPreloadInformationProvider);
    this.provideShoppingReferralHelperProvider = PackageModule_ProvideShoppingReferralHelperFactory.create(builder.packageModule, this.provideApplicationContextProvider, this.provideRefMarkerProvider);
    // This is unscoped, so each `get()` builds a new deal-to-card converter.
    this.dealDataToCardConverterProvider = DealDataToCardConverter_Factory.create(this.provideResourcesProvider, this.provideShoppingReferralHelperProvider);
    // This is unscoped, so each `get()` builds a new previous-run-info object from context and
    // clock.
    this.fetchDealsPreviousRunInfoProvider = FetchDealsPreviousRunInfoProvider_Factory.create(this.provideApplicationContextProvider, this.provideClockProvider);
    this.provideMetricsReporterProvider = PackageModule_ProvideMetricsReporterFactory.create(builder.packageModule, this.provideMetricRecorderProvider);
    this.provideContentResolverProvider = PackageModule_ProvideContentResolverFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    // The consumer and producer APIs are scoped. Both job factories therefore share one consumer
    // API and one producer API, which read through the same content resolver provider and mapper.
    this.provideConsumerApiProvider = DoubleCheck.provider(PackageModule_ProvideConsumerApiFactory.create(builder.packageModule, this.provideContentResolverProvider, this.provideObjectMapperProvider));
    this.provideDataMarshalerProvider = DoubleCheck.provider(PackageModule_ProvideDataMarshalerFactory.create(builder.packageModule));
    this.provideProducerApiProvider = DoubleCheck.provider(PackageModule_ProvideProducerApiFactory.create(builder.packageModule, this.provideContentResolverProvider, this.provideDataMarshalerProvider, this.provideObjectMapperProvider));
    // This is the end of the deals chain. The factory is scoped, so the init subcomponent returns
    // the same deals job factory on every call.
    this.fetchDealsCardsJobFactoryProvider = DoubleCheck.provider(FetchDealsCardsJobFactory_Factory.create(this.dealContentServiceHelperProvider, this.dealDataToCardConverterProvider, this.fetchDealsPreviousRunInfoProvider, this.provideMetricsReporterProvider, this.provideConsumerApiProvider, this.provideProducerApiProvider, this.provideResourcesProvider));
    this.alphaWidgetCardsServiceProvider = DoubleCheck.provider(AlphaWidgetCardsServiceProvider_Factory.create(this.provideApplicationContextProvider, this.providePreferredMarketplaceHelperProvider, this.retrofitMeasuringConverterProvider));
    // The name is fully qualified because the imported `MetricsReporter_Factory` belongs to the
    // deals service and has the same simple name.
    this.apiServiceMetricsReporterProvider = DoubleCheck.provider(com.amazon.alpha.remotecontentservice.apigateway.service.MetricsReporter_Factory.create(this.provideMetricRecorderProvider));
    this.alphaWidgetCardsServiceHelperProvider = DoubleCheck.provider(AlphaWidgetCardsServiceHelper_Factory.create(this.provideClockProvider, this.alphaWidgetCardsServiceProvider, this.apiServiceMetricsReporterProvider));
    this.fetchPreviousRunInfoProvider = FetchPreviousRunInfoProvider_Factory.create(this.provideApplicationContextProvider, this.provideClockProvider);
    this.apiMetricsReporterProvider = com.amazon.alpha.remotecontentservice.apigateway.MetricsReporter_Factory.create(this.provideMetricRecorderProvider);
    // The api-gateway job factory is scoped and reuses the consumer and producer APIs that the
    // deals job factory also receives.
    this.fetchAlphaWidgetCardsJobFactoryProvider = DoubleCheck.provider(FetchAlphaWidgetCardsJobFactory_Factory.create(this.alphaWidgetCardsServiceHelperProvider, this.fetchPreviousRunInfoProvider, this.apiMetricsReporterProvider, this.provideConsumerApiProvider, this.provideProducerApiProvider));
    // No DoubleCheck is applied here, so each `get()` calls the module method again. Whether the
    // init subcomponent and the job runner see one JobManager depends on what that method returns.
    this.provideJobManagerProvider = PackageModule_ProvideJobManagerFactory.create(builder.packageModule);
    // This is unscoped, but every result is derived from the single shared listening executor.
    this.provideExecutorServiceProvider = PackageModule_ProvideExecutorServiceFactory.create(builder.packageModule, this.provideListeningExecutorServiceProvider);
    this.provideJobSchedulerProvider = PackageModule_ProvideJobSchedulerFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    // The network policy manager combines connectivity, feature-flag marketplace resolution and
    // the UI thread helper. It is unscoped and is also read by the scheduling helper below.
    this.provideNetworkPolicyManagerProvider = PackageModule_ProvideNetworkPolicyManagerFactory.create(builder.packageModule, this.provideConnectivityManagerProvider, this.provideFeatureFlagMarketplaceResolverProvider, this.provideUiThreadHelperProvider);
    // The scheduling helper is scoped, so the init subcomponent always receives the same instance.
    this.jobSchedulingHelperProvider = DoubleCheck.provider(JobSchedulingHelper_Factory.create(this.provideApplicationContextProvider, this.provideExecutorServiceProvider, this.provideJobSchedulerProvider, this.provideResourcesProvider, this.provideNetworkPolicyManagerProvider));
    this.provideAppWidgetManagerProvider = PackageModule_ProvideAppWidgetManagerFactory.create(builder.packageModule, this.provideApplicationContextProvider);
    // The job runner reads its JobManager through the unscoped provider above.
    this.provideJobRunnerProvider = PackageModule_ProvideJobRunnerFactory.create(builder.packageModule, this.provideJobManagerProvider);
  }
  
  /**
   * Every call returns a new, stateless subcomponent that reads straight from this component's
   * providers. Scoped objects it returns are therefore identical across calls and across
   * subcomponent instances.
   */
  public RemoteContentInit.ClassSubcomponent getRemoteContentInitClassSubcomponent()
  {
    return new RemoteContentInit_ClassSubcomponentImpl();
  }
  
  /**
   * Every call creates a new subcomponent, and each one sets up its own DeviceStateInfoProvider
   * factory in its constructor.
   */
  public RemoteContentJobService.ClassSubcomponent getRemoteContentJobServiceClassSubcomponent()
  {
    return new RemoteContentJobService_ClassSubcomponentImpl();
  }
  
  /**
   * This subcomponent gives the init code the context, both job factories, the job manager and the
   * scheduling helper, all taken from the parent's providers.
   */
  private final class RemoteContentInit_ClassSubcomponentImpl
    implements RemoteContentInit.ClassSubcomponent
  {
    private RemoteContentInit_ClassSubcomponentImpl() {}
    
    public Context getContext()
    {
      // This is unscoped, so the module is asked for the context on every call.
      return (Context)DaggerPackageComponent.this.provideApplicationContextProvider.get();
    }
    
    public FetchAlphaWidgetCardsJobFactory getFetchAlphaWidgetCardsJobFactory()
    {
      // This is scoped, so repeated calls return the same job factory for this component.
      return (FetchAlphaWidgetCardsJobFactory)DaggerPackageComponent.this.fetchAlphaWidgetCardsJobFactoryProvider.get();
    }
    
    public FetchDealsCardsJobFactory getFetchDealsCardsJobFactory()
    {
      return (FetchDealsCardsJobFactory)DaggerPackageComponent.this.fetchDealsCardsJobFactoryProvider.get();
    }
    
    public JobManager getJobManager()
    {
      // This is unscoped, so each call goes back to the module method.
      return (JobManager)DaggerPackageComponent.this.provideJobManagerProvider.get();
    }
    
    public JobSchedulingHelper getJobSchedulingHelper()
    {
      // This is scoped, so repeated calls return the same scheduling helper.
      return (JobSchedulingHelper)DaggerPackageComponent.this.jobSchedulingHelperProvider.get();
    }
  }
  
  /**
   * This subcomponent adds one provider of its own and otherwise forwards to the parent's
   * executor, job runner and network policy providers.
   */
  private final class RemoteContentJobService_ClassSubcomponentImpl
    implements RemoteContentJobService.ClassSubcomponent
  {
    /**
     * This provider is kept here rather than in the parent because only this subcomponent hands
     * out DeviceStateInfoProvider.
     */
    private Provider<DeviceStateInfoProvider> deviceStateInfoProvider;
    
    private RemoteContentJobService_ClassSubcomponentImpl()
    {
      initialize();
    }
    
    private void initialize()
    {
      // This combines three parent providers without DoubleCheck, so each `get()` builds a fresh
      // DeviceStateInfoProvider from the current context, widget manager and content resolver.
      this.deviceStateInfoProvider = DeviceStateInfoProvider_Factory.create(DaggerPackageComponent.this.provideApplicationContextProvider, DaggerPackageComponent.this.provideAppWidgetManagerProvider, DaggerPackageComponent.this.provideContentResolverProvider);
    }
    
    public DeviceStateInfoProvider getDeviceInfoStateProvider()
    {
      return this.deviceStateInfoProvider.get();
    }
    
    public ExecutorService getExecutorService()
    {
      // This is unscoped, but every result comes from the parent's single listening executor.
      return (ExecutorService)DaggerPackageComponent.this.provideExecutorServiceProvider.get();
    }
    
    public JobRunner getJobRunner()
    {
      // Each call asks the module for a job runner, backed by the unscoped JobManager provider.
      return (JobRunner)DaggerPackageComponent.this.provideJobRunnerProvider.get();
    }
    
    public NetworkPolicyManager getNetworkPolicyManager()
    {
      // This is unscoped, so a new network policy manager may come back on each call, depending on
      // the module.
      return (NetworkPolicyManager)DaggerPackageComponent.this.provideNetworkPolicyManagerProvider.get();
    }
  }
  
  /**
   * The builder collects the one required module; a component is only created once that module is
   * present.
   */
  public static final class Builder
  {
    /**
     * The field stays null until `packageModule(...)` is called, and `build` checks it.
     */
    private PackageModule packageModule;
    
    private Builder() {}
    
    public PackageComponent build()
    {
      // This fails fast with the module's canonical class name instead of creating a component
      // whose factories would all receive a null module.
      if (this.packageModule == null) {
        throw new IllegalStateException(PackageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPackageComponent(this);
    }
    
    /**
     * Null is rejected at once with a NullPointerException from `Preconditions.checkNotNull`. A
     * second call replaces the module, and returning `this` allows chaining.
     */
    public Builder packageModule(PackageModule packageModule)
    {
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }
  }
}
