/*
 * Builds the package-wide object graph from one PackageModule and hands its shared metric objects
 * to two subcomponent views. The Builder checks that a module was supplied, and then the
 * constructor calls initialize. initialize creates a Provider for every dependency, passing
 * earlier providers into the factories of later ones. Providers wrapped in DoubleCheck create
 * their object on the first get() and return that same instance afterwards; unwrapped ones run
 * their factory, and so the module method or constructor, on every get(). The subcomponent classes
 * only read the outer providers, so every subcomponent object returned sees the same cached
 * recorders and managers.
 */
package com.amazon.content.metrics.dagger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.amazon.client.metrics.nexus.AlarmUploadSchedulerConfig;
import com.amazon.client.metrics.nexus.RecorderConfig;
import com.amazon.client.metrics.nexus.UploadScheduler;
import com.amazon.content.metrics.ApplicationInformationClosureProvider;
import com.amazon.content.metrics.ApplicationInformationClosureProvider_Factory;
import com.amazon.content.metrics.CentralMetricService;
import com.amazon.content.metrics.CentralMetricService_ServiceHelper_Factory;
import com.amazon.content.metrics.CrashDetectionManager;
import com.amazon.content.metrics.CrashDetectionManager_Factory;
import com.amazon.content.metrics.DeviceInformationClosureProvider;
import com.amazon.content.metrics.DeviceInformationClosureProvider_Factory;
import com.amazon.content.metrics.MetricsFactoryProvider;
import com.amazon.content.metrics.MetricsFactoryProvider_Factory;
import com.amazon.content.metrics.NexusEventDecorator_Factory;
import com.amazon.content.metrics.NexusEventRecorder;
import com.amazon.content.metrics.NexusEventRecorder_Factory;
import com.amazon.content.metrics.PmetEventRecorder;
import com.amazon.content.metrics.PmetEventRecorder_Factory;
import com.amazon.content.metrics.WidgetMetricsModule;
import com.amazon.content.metrics.util.AnonymousDeviceIdProvider;
import com.amazon.content.metrics.util.AnonymousDeviceIdProvider_Factory;
import com.amazon.content.metrics.util.BlockingMapTokenAccessor;
import com.amazon.content.metrics.util.BlockingMapTokenAccessor_Factory;
import com.amazon.content.metrics.util.NexusEventRecorderWrapper;
import com.amazon.content.metrics.util.NexusEventRecorderWrapper_Factory;
import com.amazon.content.utils.concurrency.UiThreadHelper;
import com.amazon.content.utils.map.DeviceDataStoreWrapper;
import com.amazon.content.utils.marketplace.FeatureFlagMarketplaceResolver;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.network.NetworkPolicyManager;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private.
 */
public final class DaggerPackageComponent implements PackageComponent {
  /**
   * Each field holds the Provider for one binding. All are assigned once in initialize and are
   * then read by later providers and by the inner subcomponent classes.
   */
  private Provider<AnonymousDeviceIdProvider> anonymousDeviceIdProvider;

  private Provider<ApplicationInformationClosureProvider>
      applicationInformationClosureProvider;

  private Provider<BlockingMapTokenAccessor> blockingMapTokenAccessorProvider;

  private Provider<CrashDetectionManager> crashDetectionManagerProvider;

  private Provider<DeviceInformationClosureProvider> deviceInformationClosureProvider;

  private Provider<MetricsFactoryProvider> metricsFactoryProvider;

  private Provider<NexusEventRecorder> nexusEventRecorderProvider;

  private Provider<NexusEventRecorderWrapper> nexusEventRecorderWrapperProvider;

  private Provider<PmetEventRecorder> pmetEventRecorderProvider;

  /**
   * Typed as the UploadScheduler interface, although the module always builds it through the
   * alarm-based scheduler factory.
   */
  private Provider<UploadScheduler> provideAlarmUploadSchedulerProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<Context> provideContextProvider;

  private Provider<DeviceDataStore> provideDeviceDataStoreProvider;

  private Provider<DeviceDataStoreWrapper> provideDeviceDataStoreWrapperProvider;

  private Provider<FeatureFlagMarketplaceResolver> provideFeatureFlagMarketplaceResolverProvider;

  private Provider<MAPAccountManager> provideMapAccountManagerProvider;

  private Provider<MetricRecorder> provideMetricRecorderProvider;

  private Provider<NetworkPolicyManager> provideNetworkPolicyManagerProvider;

  /**
   * Fully qualified because this library recorder shares its simple name with the imported
   * NexusEventRecorder held by nexusEventRecorderProvider; this one is the inner recorder that the
   * wrapper holds.
   */
  private Provider<com.amazon.client.metrics.nexus.NexusEventRecorder>
      provideNexusEventRecorderProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<RecorderConfig> provideRecorderConfigProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<AlarmUploadSchedulerConfig> provideSchedulerConfigProvider;

  private Provider<TokenManagement> provideTokenManagementProvider;

  private Provider<UiThreadHelper> provideUiThreadHelperProvider;

  private Provider<CentralMetricService.ServiceHelper> serviceHelperProvider;

  /**
   * Reached only from Builder.build(), which has already rejected a missing module; the assert
   * only fires when assertions are enabled.
   */
  private DaggerPackageComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers must set packageModule on the returned Builder before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned so that each one comes after every provider it receives, because
   * create() captures the field's current value. Moving provideResourcesProvider below
   * provideSchedulerConfigProvider, for example, would hand that factory a null provider. Every
   * module-backed factory receives builder.packageModule, so all module methods run on that one
   * PackageModule.
   */
  private void initialize(final Builder builder) {  
    // Left uncached because the module returns the application context it stored at construction,
    // so each get() yields the same object anyway.
    this.provideContextProvider = PackageModule_ProvideContextFactory.create(builder.packageModule);
    // Cached to match the @Singleton module method, so the application-information provider and
    // the marketplace resolver get the same PackageManager.
    this.providePackageManagerProvider =
        DoubleCheck.provider(
            PackageModule_ProvidePackageManagerFactory.create(
                builder.packageModule, provideContextProvider));
    this.applicationInformationClosureProvider =
        DoubleCheck.provider(
            ApplicationInformationClosureProvider_Factory.create(
                provideContextProvider, providePackageManagerProvider));
    // Not cached, so each get() calls DeviceDataStore.getInstance again through the module. The
    // wrapper provider and the crash detection manager each make their own call.
    this.provideDeviceDataStoreProvider =
        PackageModule_ProvideDeviceDataStoreFactory.create(
            builder.packageModule, provideContextProvider);
    this.provideDeviceDataStoreWrapperProvider =
        PackageModule_ProvideDeviceDataStoreWrapperFactory.create(
            builder.packageModule, provideDeviceDataStoreProvider);
    // Unwrapped and backed by new UiThreadHelper(), so the device-information provider, the
    // marketplace resolver, the network policy manager and the metrics factory provider do not
    // share one helper.
    this.provideUiThreadHelperProvider =
        PackageModule_ProvideUiThreadHelperFactory.create(builder.packageModule);
    this.anonymousDeviceIdProvider =
        DoubleCheck.provider(
            AnonymousDeviceIdProvider_Factory.create(provideContextProvider));
    this.deviceInformationClosureProvider =
        DoubleCheck.provider(
            DeviceInformationClosureProvider_Factory.create(
                provideDeviceDataStoreWrapperProvider,
                provideUiThreadHelperProvider,
                anonymousDeviceIdProvider));
    // This starts the upload chain: Resources feed the scheduler config, which feeds the alarm
    // upload scheduler, which goes into the RecorderConfig. None of these links is cached, but
    // their only consumer is the cached library recorder below, so the chain runs when that
    // recorder is first requested.
    this.provideResourcesProvider =
        PackageModule_ProvideResourcesFactory.create(builder.packageModule, provideContextProvider);
    this.provideSchedulerConfigProvider =
        PackageModule_ProvideSchedulerConfigFactory.create(
            builder.packageModule, provideResourcesProvider);
    this.provideAlarmUploadSchedulerProvider =
        PackageModule_ProvideAlarmUploadSchedulerFactory.create(
            builder.packageModule, provideSchedulerConfigProvider);
    this.provideRecorderConfigProvider =
        PackageModule_ProvideRecorderConfigFactory.create(
            builder.packageModule, provideContextProvider, provideAlarmUploadSchedulerProvider);
    this.provideNexusEventRecorderProvider =
        DoubleCheck.provider(
            PackageModule_ProvideNexusEventRecorderFactory.create(
                builder.packageModule, provideRecorderConfigProvider));
    // A new wrapper is made per get() around the one cached library recorder; its only reader here
    // is the cached provider below.
    this.nexusEventRecorderWrapperProvider =
        NexusEventRecorderWrapper_Factory.create(provideNexusEventRecorderProvider);
    // Combines the two cached information closure providers, a decorator and the wrapped library
    // recorder. NexusEventDecorator_Factory.create() takes no inputs, so the decorator needs no
    // other binding.
    this.nexusEventRecorderProvider =
        DoubleCheck.provider(
            NexusEventRecorder_Factory.create(
                applicationInformationClosureProvider,
                deviceInformationClosureProvider,
                NexusEventDecorator_Factory.create(),
                nexusEventRecorderWrapperProvider));
    // Cached, so the token accessor and everything built from it share one MAPAccountManager.
    this.provideMapAccountManagerProvider =
        DoubleCheck.provider(
            PackageModule_ProvideMapAccountManagerFactory.create(
                builder.packageModule, provideContextProvider));
    this.provideTokenManagementProvider =
        PackageModule_ProvideTokenManagementFactory.create(
            builder.packageModule, provideContextProvider);
    // Not cached, so the metrics factory provider and the crash detection manager each get their
    // own BlockingMapTokenAccessor, each with a fresh TokenManagement. Both still hold the same
    // cached MAPAccountManager.
    this.blockingMapTokenAccessorProvider =
        BlockingMapTokenAccessor_Factory.create(
            provideContextProvider, provideMapAccountManagerProvider, provideTokenManagementProvider);
    this.provideConnectivityManagerProvider =
        PackageModule_ProvideConnectivityManagerFactory.create(
            builder.packageModule, provideContextProvider);
    this.provideFeatureFlagMarketplaceResolverProvider =
        PackageModule_ProvideFeatureFlagMarketplaceResolverFactory.create(
            builder.packageModule, providePackageManagerProvider, provideUiThreadHelperProvider);
    // The network policy manager is assembled from the connectivity service, the marketplace
    // resolver and a UiThreadHelper, and here it is read only by the metrics factory provider
    // below.
    this.provideNetworkPolicyManagerProvider =
        PackageModule_ProvideNetworkPolicyManagerFactory.create(
            builder.packageModule,
            provideConnectivityManagerProvider,
            provideFeatureFlagMarketplaceResolverProvider,
            provideUiThreadHelperProvider);
    // Cached and shared by the PMET recorder and the crash detection manager. Its first get()
    // builds the token accessor, data store wrapper and network policy manager that it takes.
    this.metricsFactoryProvider =
        DoubleCheck.provider(
            MetricsFactoryProvider_Factory.create(
                blockingMapTokenAccessorProvider,
                provideContextProvider,
                provideDeviceDataStoreWrapperProvider,
                provideNetworkPolicyManagerProvider,
                provideUiThreadHelperProvider));
    this.pmetEventRecorderProvider =
        DoubleCheck.provider(
            PmetEventRecorder_Factory.create(provideContextProvider, metricsFactoryProvider));
    this.crashDetectionManagerProvider =
        DoubleCheck.provider(
            CrashDetectionManager_Factory.create(
                provideContextProvider,
                blockingMapTokenAccessorProvider,
                provideDeviceDataStoreProvider,
                metricsFactoryProvider));
    // ServiceHelper needs only the Context. The cached MetricRecorder below wraps it in a
    // CentralMetricRecorder on first use.
    this.serviceHelperProvider =
        CentralMetricService_ServiceHelper_Factory.create(provideContextProvider);
    this.provideMetricRecorderProvider =
        DoubleCheck.provider(
            PackageModule_ProvideMetricRecorderFactory.create(
                builder.packageModule, serviceHelperProvider));
  }

  /**
   * Each call returns a new subcomponent object, but its getters read the outer cached providers,
   * so repeated calls still yield the same recorders.
   */
  @Override
  public CentralMetricService.ClassSubcomponent getCentralMetricServiceClassSubcomponent() {
    return new CentralMetricService_ClassSubcomponentImpl();
  }

  @Override
  public WidgetMetricsModule.ClassSubcomponent getWidgetMetricsModuleClassSubcomponent() {
    return new WidgetMetricsModule_ClassSubcomponentImpl();
  }

  /**
   * As an inner class it reads the enclosing component's providers directly. Both getters return
   * cached instances.
   */
  private final class WidgetMetricsModule_ClassSubcomponentImpl
      implements WidgetMetricsModule.ClassSubcomponent {
    @Override
    public CrashDetectionManager getCrashDetectionManager() {
      return crashDetectionManagerProvider.get();
    }

    @Override
    public MetricRecorder getMetricRecorder() {
      return provideMetricRecorderProvider.get();
    }
  }

  /**
   * Both recorders here come from DoubleCheck-wrapped providers, so every service instance that
   * asks receives the same pair.
   */
  private final class CentralMetricService_ClassSubcomponentImpl
      implements CentralMetricService.ClassSubcomponent {
    @Override
    public NexusEventRecorder getNexusEventRecorder() {
      return nexusEventRecorderProvider.get();
    }

    @Override
    public PmetEventRecorder getPmetEventRecorder() {
      return pmetEventRecorderProvider.get();
    }
  }

  /**
   * Holds the one required PackageModule. build() throws IllegalStateException naming the module
   * class if it was never set.
   */
  public static final class Builder {
    private PackageModule packageModule;

    private Builder() {  }

    public PackageComponent build() {
      if (packageModule == null) {
        throw new IllegalStateException(PackageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPackageComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null before it is stored. A second call replaces the
     * module set earlier, and the method returns this for chaining.
     */
    public Builder packageModule(PackageModule packageModule) {
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }
  }
}
