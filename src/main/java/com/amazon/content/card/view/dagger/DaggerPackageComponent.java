/*
 * Wires the card-view object graph for PackageComponent. A Builder takes the one required
 * PackageModule, the constructor runs initialize() once to build a chain of javax.inject
 * Providers, and four inner subcomponent classes hand out objects from that chain. Providers
 * wrapped in Dagger's DoubleCheck keep the first instance they create and return it on every later
 * get(), so those objects are shared by everything in this component; the rest build anew or call
 * into the module on each get(). The inner classes read the outer instance's provider fields, so
 * they share its cached instances. initialize() must assign each provider before any provider that
 * takes it as an argument.
 */
package com.amazon.content.card.view.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.amazon.content.card.view.ContentViewsInit;
import com.amazon.content.card.view.FrescoMeasuringNetworkFetcher;
import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.imageusage.DealCardImageUsage;
import com.amazon.content.card.view.template.imageusage.DealCardImageUsage_Factory;
import com.amazon.content.card.view.template.imageusage.DealImageUsage;
import com.amazon.content.card.view.template.imageusage.DealImageUsage_Factory;
import com.amazon.content.card.view.template.imageusage.FullSizeImageCardImageUsage;
import com.amazon.content.card.view.template.imageusage.FullSizeImageCardImageUsage_Factory;
import com.amazon.content.card.view.template.imageusage.IconAndTextCardImageUsage;
import com.amazon.content.card.view.template.imageusage.IconAndTextCardImageUsage_Factory;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory_Factory;
import com.amazon.content.card.view.template.imageusage.NullImageUsage;
import com.amazon.content.card.view.template.imageusage.NullImageUsage_Factory;
import com.amazon.content.card.view.template.imageusage.RightAlignedFullSizeImageCardImageUsage;
import com.amazon.content.card.view.template.imageusage.RightAlignedFullSizeImageCardImageUsage_Factory;
import com.amazon.content.card.view.template.jsonviewvisitor.UnifiedCardLayoutVisitor;
import com.amazon.content.card.view.template.remoteviewbuilder.DealCardRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.DealCardRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.DealRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.DealRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.FullSizeImageCardRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.FullSizeImageCardRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.IconAndTextCardRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.IconAndTextCardRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.NullRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.NullRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.card.view.template.remoteviewbuilder.RightAlignedFullSizeImageCardRemoteViewsBuilder;
import com.amazon.content.card.view.template.remoteviewbuilder.RightAlignedFullSizeImageCardRemoteViewsBuilder_Factory;
import com.amazon.content.card.view.template.util.CurrencyDisplayFormatter;
import com.amazon.content.card.view.template.util.CurrencyDisplayFormatter_Factory;
import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.template.util.DealItemHelper_Factory;
import com.amazon.content.card.view.template.viewbinder.DealCardViewBinder;
import com.amazon.content.card.view.template.viewbinder.DealCardViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.DealViewBinder;
import com.amazon.content.card.view.template.viewbinder.DealViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.FullSizeImageCardViewBinder;
import com.amazon.content.card.view.template.viewbinder.FullSizeImageCardViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.IconAndTextCardViewBinder;
import com.amazon.content.card.view.template.viewbinder.IconAndTextCardViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.NullViewBinder;
import com.amazon.content.card.view.template.viewbinder.NullViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.RightAlignedFullSizeImageCardViewBinder;
import com.amazon.content.card.view.template.viewbinder.RightAlignedFullSizeImageCardViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.UnifiedCardViewBinder;
import com.amazon.content.card.view.template.viewbinder.UnifiedCardViewBinder_Factory_Factory;
import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;
import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;
import com.amazon.content.card.view.template.viewinflater.UnifiedCardInflaterFactory;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer_Factory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.DeviceSettingsHelper_Factory;
import com.amazon.content.card.view.util.IntentUtils;
import com.amazon.content.card.view.util.RemoteViewsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper_Factory;
import com.amazon.content.card.view.util.ViewHelper;
import com.amazon.content.card.view.util.ViewHelper_Factory;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.DataUsageMetric;
import com.amazon.content.utils.metrics.DataUsageMetricsReporter;
import com.amazon.content.utils.metrics.MetricRecorder;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), since the constructor is private and needs a Builder
 * whose module has already been checked.
 */
public final class DaggerPackageComponent implements PackageComponent {
  /**
   * Not cached: every get() calls the module's context method again, and this provider feeds
   * Resources, LayoutInflater, ConnectivityManager, DeviceSettingsHelper, ViewHelper,
   * ActionExecutor, RemoteViewsHelper and the unified-card inflater factory.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Cached by DoubleCheck, so every DealItemHelper built here, including those in the remote-views
   * subcomponent, gets the same formatter.
   */
  private Provider<CurrencyDisplayFormatter> currencyDisplayFormatterProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<DealItemHelper> dealItemHelperProvider;

  private Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private Provider<IntentUtils.ActionToIntentConverter> provideActionToIntentConverterProvider;

  /**
   * Cached: one ActionExecutor is shared by ViewHelper and both view inflaters for the life of
   * this component.
   */
  private Provider<ActionExecutor> provideActionExecutorProvider;

  private Provider<LayoutInflater> provideLayoutInflaterProvider;

  private Provider<ViewHelper> viewHelperProvider;

  private Provider<FrescoUrlTransformer> frescoUrlTransformerProvider;

  /**
   * Each ViewBinder.Factory field is DoubleCheck-cached, so its getter in
   * ViewBinderFactory_ClassSubcomponentImpl returns the same Factory for the life of this
   * component.
   */
  private Provider<DealCardViewBinder.Factory> dealCardViewBinderFactoryProvider;

  private Provider<DealViewBinder.Factory> dealViewBinderFactoryProvider;

  private Provider<FullSizeImageCardViewBinder.Factory> fullSizeImageCardViewBinderFactoryProvider;

  private Provider<IconAndTextCardViewBinder.Factory> iconAndTextCardViewBinderFactoryProvider;

  private Provider<UnifiedCardInflaterFactory> provideUnifiedCardInflaterFactoryProvider;

  private Provider<LinearLayoutViewInflater> provideLinearLayoutViewInflaterProvider;

  private Provider<TextViewInflater> provideTextViewInflaterProvider;

  private Provider<DisplayMetrics> provideDisplayMetricsProvider;

  private Provider<UnifiedCardLayoutVisitor> provideUnifiedCardLayoutVisitorProvider;

  private Provider<UnifiedCardViewBinder.Factory> unifiedCardViewBinderFactoryProvider;

  private Provider<NullViewBinder.Factory> nullViewBinderFactoryProvider;

  private Provider<RightAlignedFullSizeImageCardViewBinder.Factory> rightAlignedFullSizeImageCardViewBinderFactoryProvider;

  private Provider<HttpUrlConnectionNetworkFetcher> provideHttpUrlConnectionNetworkFetcherProvider;

  private Provider<ConnectivityManager> provideConnectivityManagerProvider;

  private Provider<Clock> provideClockProvider;

  private Provider<DateAndTimeHelper> provideDateAndTimeHelperProvider;

  private Provider<DataUsageMetric.Factory> provideDataUsageMetricFactoryProvider;

  private Provider<MetricRecorder> provideMetricRecorderProvider;

  private Provider<DataUsageMetricsReporter> provideDataUsageMetricsReporterProvider;

  /**
   * Not cached: each get() calls the module's fetcher method again with values from the
   * HttpUrlConnection fetcher and data-usage reporter providers.
   */
  private Provider<FrescoMeasuringNetworkFetcher> provideCustomFrescoNetworkFetcherProvider;

  /**
   * Only build() calls this, after it has checked packageModule; the assert is evaluated only when
   * the JVM runs with assertions enabled.
   */
  private DaggerPackageComponent(Builder builder) {  

    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: set packageModule on the returned Builder, then call build().
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Statement order matters: each factory's create() takes the provider objects held in the fields
   * at that moment, so a provider used as an argument must already be assigned, or the dependent
   * provider would be handed null.
   */
  private void initialize(final Builder builder) {  

    this.provideContextProvider = PackageModule_ProvideContextFactory.create(builder.packageModule);

    // DoubleCheck wraps the plain factory so the first get() creates the formatter and later
    // calls, from any thread, return that same one.
    this.currencyDisplayFormatterProvider =     DoubleCheck
        .<CurrencyDisplayFormatter>provider(
            CurrencyDisplayFormatter_Factory.create());

    this.provideResourcesProvider =
            PackageModule_ProvideResourcesFactory.create(
                builder.packageModule, this.provideContextProvider);

    // Not cached, so each get() builds a new DealItemHelper, though all of them share the cached
    // formatter and read resources through the module.
    this.dealItemHelperProvider =
            DealItemHelper_Factory.create(
                this.currencyDisplayFormatterProvider, this.provideResourcesProvider);

    this.deviceSettingsHelperProvider =
            DeviceSettingsHelper_Factory.create(this.provideContextProvider);

    this.provideActionToIntentConverterProvider =
            DoubleCheck
                .provider(
                    PackageModule_ProvideActionToIntentConverterFactory.create(
                        builder.packageModule));

    // Needs the context and converter providers assigned just above; because it is cached, the
    // executor is built once, on the first get() from any of its users.
    this.provideActionExecutorProvider =
            DoubleCheck
                .<ActionExecutor>provider(
                    PackageModule_ProvideActionExecutorFactory.create(
                        builder.packageModule,
                        this.provideContextProvider,
                        this.provideActionToIntentConverterProvider));

    this.provideLayoutInflaterProvider =
            PackageModule_ProvideLayoutInflaterFactory.create(
                builder.packageModule, this.provideContextProvider);

    // Takes four providers that must already be set; each get() builds a new ViewHelper, but all
    // of them share the cached ActionExecutor.
    this.viewHelperProvider =
            ViewHelper_Factory.create(
                this.provideContextProvider,
                this.provideActionExecutorProvider,
                this.provideLayoutInflaterProvider,
                this.provideResourcesProvider);

    // Cached, so the five image-based view-binder factories below all use one transformer.
    this.frescoUrlTransformerProvider =
            DoubleCheck.<FrescoUrlTransformer>provider(FrescoUrlTransformer_Factory.create());

    // DealCardViewBinder.Factory and DealViewBinder.Factory take the same four providers, all of
    // which must be assigned before this point.
    this.dealCardViewBinderFactoryProvider =
            DoubleCheck
                .<DealCardViewBinder.Factory>provider(
                    DealCardViewBinder_Factory_Factory.create(
                        this.dealItemHelperProvider,
                        this.deviceSettingsHelperProvider,
                        this.viewHelperProvider,
                        this.frescoUrlTransformerProvider));

    this.dealViewBinderFactoryProvider =
            DoubleCheck
                .<DealViewBinder.Factory>provider(
                    DealViewBinder_Factory_Factory.create(
                        this.dealItemHelperProvider,
                        this.deviceSettingsHelperProvider,
                        this.viewHelperProvider,
                        this.frescoUrlTransformerProvider));

    this.fullSizeImageCardViewBinderFactoryProvider =
            DoubleCheck
                .<FullSizeImageCardViewBinder.Factory>provider(
                    FullSizeImageCardViewBinder_Factory_Factory.create(
                        this.deviceSettingsHelperProvider,
                        this.viewHelperProvider,
                        this.frescoUrlTransformerProvider));

    this.iconAndTextCardViewBinderFactoryProvider =
            DoubleCheck
                .<IconAndTextCardViewBinder.Factory>provider(
                    IconAndTextCardViewBinder_Factory_Factory.create(
                        this.deviceSettingsHelperProvider,
                        this.viewHelperProvider,
                        this.frescoUrlTransformerProvider));

    // Shared by the two inflater providers below; it is not cached, so each get() calls the module
    // again with the context.
    this.provideUnifiedCardInflaterFactoryProvider =
            PackageModule_ProvideUnifiedCardInflaterFactoryFactory.create(
                builder.packageModule, this.provideContextProvider);

    this.provideLinearLayoutViewInflaterProvider =
            PackageModule_ProvideLinearLayoutViewInflaterFactory.create(
                builder.packageModule,
                this.provideActionExecutorProvider,
                this.provideUnifiedCardInflaterFactoryProvider);

    this.provideTextViewInflaterProvider =
            PackageModule_ProvideTextViewInflaterFactory.create(
                builder.packageModule,
                this.provideActionExecutorProvider,
                this.deviceSettingsHelperProvider,
                this.provideUnifiedCardInflaterFactoryProvider);

    // Unlike most module-backed providers here, this one takes no context provider; the display
    // metrics come from the module alone.
    this.provideDisplayMetricsProvider =
            PackageModule_ProvideDisplayMetricsFactory.create(builder.packageModule);

    // Built from the two inflater providers and display metrics; UnifiedCardViewBinder.Factory is
    // its only consumer in this component.
    this.provideUnifiedCardLayoutVisitorProvider =
            PackageModule_ProvideUnifiedCardLayoutVisitorFactory.create(
                builder.packageModule,
                this.provideLinearLayoutViewInflaterProvider,
                this.provideTextViewInflaterProvider,
                this.provideDisplayMetricsProvider);

    this.unifiedCardViewBinderFactoryProvider =
            DoubleCheck
                .<UnifiedCardViewBinder.Factory>provider(
                    UnifiedCardViewBinder_Factory_Factory.create(
                        this.provideUnifiedCardLayoutVisitorProvider));

    // Has no dependencies but is still cached, so getNullViewBinderFactory() always returns the
    // same instance.
    this.nullViewBinderFactoryProvider =
            DoubleCheck.<NullViewBinder.Factory>provider(NullViewBinder_Factory_Factory.create());

    this.rightAlignedFullSizeImageCardViewBinderFactoryProvider =
            DoubleCheck
                .<RightAlignedFullSizeImageCardViewBinder.Factory>provider(
                    RightAlignedFullSizeImageCardViewBinder_Factory_Factory.create(
                        this.deviceSettingsHelperProvider,
                        this.viewHelperProvider,
                        this.frescoUrlTransformerProvider));

    // The network-fetching chain starts here: the base fetcher and the data-usage reporter built
    // below are both inputs to provideCustomFrescoNetworkFetcherProvider at the end.
    this.provideHttpUrlConnectionNetworkFetcherProvider =
            PackageModule_ProvideHttpUrlConnectionNetworkFetcherFactory.create(
                builder.packageModule);

    this.provideConnectivityManagerProvider =
            PackageModule_ProvideConnectivityManagerFactory.create(
                builder.packageModule, this.provideContextProvider);

    this.provideClockProvider = PackageModule_ProvideClockFactory.create(builder.packageModule);

    this.provideDateAndTimeHelperProvider =
            PackageModule_ProvideDateAndTimeHelperFactory.create(builder.packageModule);

    // Clock and DateAndTimeHelper must be assigned first; this metric factory is their only
    // consumer here.
    this.provideDataUsageMetricFactoryProvider =
            PackageModule_ProvideDataUsageMetricFactoryFactory.create(
                builder.packageModule, this.provideClockProvider, this.provideDateAndTimeHelperProvider);

    this.provideMetricRecorderProvider =
            PackageModule_ProvideMetricRecorderFactory.create(builder.packageModule);

    // Combines connectivity, the metric factory and a metric recorder; it is not cached, so each
    // get() calls the module again with values from these three providers.
    this.provideDataUsageMetricsReporterProvider =
            PackageModule_ProvideDataUsageMetricsReporterFactory.create(
                builder.packageModule,
                this.provideConnectivityManagerProvider,
                this.provideDataUsageMetricFactoryProvider,
                this.provideMetricRecorderProvider);

    // Assigned last because it depends on two providers set just above; only
    // ContentViewsInit_ClassSubcomponentImpl reads it.
    this.provideCustomFrescoNetworkFetcherProvider =
            PackageModule_ProvideCustomFrescoNetworkFetcherFactory.create(
                builder.packageModule,
                this.provideHttpUrlConnectionNetworkFetcherProvider,
                this.provideDataUsageMetricsReporterProvider);
  }

  /**
   * Each call returns a new subcomponent object that builds its own provider chain in its
   * constructor, so calling this once per use repeats that setup.
   */
  @Override
  public RemoteViewsBuilderFactory.ClassSubcomponent getRemoteViewsBuilderFactoryClassSubcomponent() {  
    return new RemoteViewsBuilderFactory_ClassSubcomponentImpl();
  }

  /**
   * Returns a new stateless wrapper each call; the binder factories it hands out come from this
   * component's cached providers, so separate wrappers return the same Factory objects.
   */
  @Override
  public ViewBinderFactory.ClassSubcomponent getViewBinderFactoryClassSubcomponent() {  
    return new ViewBinderFactory_ClassSubcomponentImpl();
  }

  /**
   * Each call returns a new wrapper around this component's fetcher provider.
   */
  @Override
  public ContentViewsInit.ClassSubcomponent getContentViewsInitSubcomponent() {  
    return new ContentViewsInit_ClassSubcomponentImpl();
  }

  /**
   * Each call returns a new wrapper with no fields; every image-usage getter on it creates a new
   * object.
   */
  @Override
  public ImageUsageFactory.ClassSubcomponent getImageUsageFactoryClassSubcomponent() {  
    return new ImageUsageFactory_ClassSubcomponentImpl();
  }

  /**
   * Collects the one required module before build(); a Builder can be reused, and each build()
   * makes a separate component with its own cached instances.
   */
  public static final class Builder {
    private PackageModule packageModule;

    private Builder() {}

    public PackageComponent build() {  
      // Fails here instead of letting initialize() pass a null module into the module-backed
      // factories.
      if (packageModule == null) {
        throw new IllegalStateException(
            PackageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPackageComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * at once; calling this twice keeps the last module.
     */
    public Builder packageModule(PackageModule packageModule) {  
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }
  }

  /**
   * Each getter makes a fresh factory and asks it for one new image-usage object, so nothing is
   * cached between calls.
   */
  private final class ImageUsageFactory_ClassSubcomponentImpl 
          implements ImageUsageFactory.ClassSubcomponent {
    @Override
    public DealCardImageUsage getDealCardImageUsage() {  
    return DealCardImageUsage_Factory.create().get();
  }

    @Override
    public DealImageUsage getDealImageUsage() {  
    return DealImageUsage_Factory.create().get();
  }

    @Override
    public FullSizeImageCardImageUsage getFullSizeImageCardImageUsage() {  
    return FullSizeImageCardImageUsage_Factory.create().get();
  }

    @Override
    public IconAndTextCardImageUsage getIconAndTextCardImageUsage() {  
    return IconAndTextCardImageUsage_Factory.create().get();
  }

    @Override
    public NullImageUsage getNullImageUsage() {  
    return NullImageUsage_Factory.create().get();
  }

    @Override
    public RightAlignedFullSizeImageCardImageUsage getRightAlignedFullSizeImageCardImageUsage() {  
    return RightAlignedFullSizeImageCardImageUsage_Factory.create().get();
  }
  }

  /**
   * Exposes only the Fresco measuring fetcher, read through the outer instance so it uses that
   * component's provider chain.
   */
  private final class ContentViewsInit_ClassSubcomponentImpl 
          implements ContentViewsInit.ClassSubcomponent {
    @Override
    public FrescoMeasuringNetworkFetcher getFrescoMeasuringNetworkFetcher() {  
    // The provider is not cached, so each call goes through the module again with a reporter from
    // the current providers.
    return DaggerPackageComponent.this.provideCustomFrescoNetworkFetcherProvider.get();
  }
  }

  /**
   * Every getter except getImageUsageFactory() reads an outer cached provider, so repeated calls
   * return the same Factory instance.
   */
  private final class ViewBinderFactory_ClassSubcomponentImpl 
          implements ViewBinderFactory.ClassSubcomponent {
    @Override
    public DealCardViewBinder.Factory getDealCardViewBinderFactory() {  
    return DaggerPackageComponent.this.dealCardViewBinderFactoryProvider.get();
  }

    @Override
    public DealViewBinder.Factory getDealViewBinderFactory() {  
    return DaggerPackageComponent.this.dealViewBinderFactoryProvider.get();
  }

    @Override
    public FullSizeImageCardViewBinder.Factory getFullSizeImageCardViewBinderFactory() {  
    return DaggerPackageComponent.this.fullSizeImageCardViewBinderFactoryProvider.get();
  }

    @Override
    public IconAndTextCardViewBinder.Factory getIconAndTextCardViewBinderFactory() {  
    return DaggerPackageComponent.this.iconAndTextCardViewBinderFactoryProvider.get();
  }

    @Override
    public UnifiedCardViewBinder.Factory getUnifiedCardViewBinderFactory() {  
    return DaggerPackageComponent.this.unifiedCardViewBinderFactoryProvider.get();
  }

    /**
     * Not cached: each call returns a new ImageUsageFactory.
     */
    @Override
    public ImageUsageFactory getImageUsageFactory() {  
    return ImageUsageFactory_Factory.create().get();
  }

    @Override
    public NullViewBinder.Factory getNullViewBinderFactory() {  
    return DaggerPackageComponent.this.nullViewBinderFactoryProvider.get();
  }

    @Override
    public RightAlignedFullSizeImageCardViewBinder.Factory getRightAlignedFullSizeImageCardViewBinderFactory() {  
    return DaggerPackageComponent.this.rightAlignedFullSizeImageCardViewBinderFactoryProvider.get();
  }
  }

  /**
   * Unlike the other inner classes, this one keeps its own providers, built once in the
   * constructor and reused by its getters.
   */
  private final class RemoteViewsBuilderFactory_ClassSubcomponentImpl 
          implements RemoteViewsBuilderFactory.ClassSubcomponent {
    /**
     * The fields ending in 2 mirror the outer dealItemHelperProvider and
     * deviceSettingsHelperProvider but are separate provider objects; they still draw on the outer
     * context, resources and cached formatter.
     */
    private Provider<DealItemHelper> dealItemHelperProvider2;

    private Provider<DeviceSettingsHelper> deviceSettingsHelperProvider2;

    private Provider<RemoteViewsHelper> remoteViewsHelperProvider;

    private Provider<DealCardRemoteViewsBuilder> dealCardRemoteViewsBuilderProvider;

    private Provider<DealRemoteViewsBuilder> dealRemoteViewsBuilderProvider;

    private Provider<FullSizeImageCardRemoteViewsBuilder> fullSizeImageCardRemoteViewsBuilderProvider;

    private Provider<IconAndTextCardRemoteViewsBuilder> iconAndTextCardRemoteViewsBuilderProvider;

    private Provider<RightAlignedFullSizeImageCardRemoteViewsBuilder> rightAlignedFullSizeImageCardRemoteViewsBuilderProvider;

    private RemoteViewsBuilderFactory_ClassSubcomponentImpl() {

      initialize();
    }

    @SuppressWarnings("unchecked")
  private void initialize() {  

      // Built from outer providers, which are already set because this object is only created from
      // a component whose constructor has finished initialize().
      this.dealItemHelperProvider2 =
              DealItemHelper_Factory.create(
                  DaggerPackageComponent.this.currencyDisplayFormatterProvider,
                  DaggerPackageComponent.this.provideResourcesProvider);

      this.deviceSettingsHelperProvider2 =
              DeviceSettingsHelper_Factory.create(DaggerPackageComponent.this.provideContextProvider);

      this.remoteViewsHelperProvider =
              RemoteViewsHelper_Factory.create(DaggerPackageComponent.this.provideContextProvider);

      // Each remote-views builder gets its own ImageUsageFactory provider from a fresh create()
      // call rather than a shared field.
      this.dealCardRemoteViewsBuilderProvider =
              DealCardRemoteViewsBuilder_Factory.create(
                  this.dealItemHelperProvider2,
                  this.deviceSettingsHelperProvider2,
                  this.remoteViewsHelperProvider,
                  ImageUsageFactory_Factory.create());

      this.dealRemoteViewsBuilderProvider =
              DealRemoteViewsBuilder_Factory.create(
                  this.dealItemHelperProvider2,
                  this.deviceSettingsHelperProvider2,
                  this.remoteViewsHelperProvider,
                  ImageUsageFactory_Factory.create());

      this.fullSizeImageCardRemoteViewsBuilderProvider =
              FullSizeImageCardRemoteViewsBuilder_Factory.create(
                  this.deviceSettingsHelperProvider2,
                  this.remoteViewsHelperProvider,
                  ImageUsageFactory_Factory.create());

      this.iconAndTextCardRemoteViewsBuilderProvider =
              IconAndTextCardRemoteViewsBuilder_Factory.create(
                  this.deviceSettingsHelperProvider2,
                  this.remoteViewsHelperProvider,
                  ImageUsageFactory_Factory.create());

      this.rightAlignedFullSizeImageCardRemoteViewsBuilderProvider =
              RightAlignedFullSizeImageCardRemoteViewsBuilder_Factory.create(
                  this.deviceSettingsHelperProvider2,
                  this.remoteViewsHelperProvider,
                  ImageUsageFactory_Factory.create());
    }

    /**
     * Builder providers are not cached, so every call returns a new builder with new helper
     * objects.
     */
    @Override
    public DealCardRemoteViewsBuilder getDealCardRemoteViewsBuilder() {  
    return dealCardRemoteViewsBuilderProvider.get();
  }

    @Override
    public DealRemoteViewsBuilder getDealRemoteViewsBuilder() {  
    return dealRemoteViewsBuilderProvider.get();
  }

    @Override
    public FullSizeImageCardRemoteViewsBuilder getFullSizeImageCardRemoteViewsBuilder() {  
    return fullSizeImageCardRemoteViewsBuilderProvider.get();
  }

    @Override
    public IconAndTextCardRemoteViewsBuilder getIconAndTextCardRemoteViewsBuilder() {  
    return iconAndTextCardRemoteViewsBuilderProvider.get();
  }

    /**
     * Needs no dependencies, so it has no field and creates a new builder on each call.
     */
    @Override
    public NullRemoteViewsBuilder getNullRemoteViewsBuilder() {  
    return NullRemoteViewsBuilder_Factory.create().get();
  }

    @Override
    public RightAlignedFullSizeImageCardRemoteViewsBuilder getRightAlignedFullSizeImageTemplate() {  
    return rightAlignedFullSizeImageCardRemoteViewsBuilderProvider.get();
  }
  }
}
