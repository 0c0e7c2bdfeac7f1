/*
 * Bridges the module's configuration-helper method into the graph. Each get() asks both providers,
 * the manager factory first and then the deserializer, and passes their results to the module. The
 * module's return value is checked for null before it is handed back.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;
import com.amazon.content.common.remoteconfig.RemoteConfigurationManagerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code RemoteConfigurationHelper<RemoteConfiguration>} through
 * PackageModule.provideRemoteConfigurationHelper from its RemoteConfigurationManagerFactory and
 * Deserializer providers, all asked again on every get(). The method is @Singleton: the component
 * wraps this factory in DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideRemoteConfigurationHelperFactory
    implements Factory<RemoteConfigurationHelper<RemoteConfiguration>> {
  private final PackageModule module;

  private final Provider<RemoteConfigurationManagerFactory> remoteConfigurationManagerFactoryProvider;

  private final Provider<RemoteConfiguration.Deserializer> remoteConfigurationDeserializerProvider;

  public PackageModule_ProvideRemoteConfigurationHelperFactory(
      PackageModule module,
      Provider<RemoteConfigurationManagerFactory> remoteConfigurationManagerFactoryProvider,
      Provider<RemoteConfiguration.Deserializer> remoteConfigurationDeserializerProvider) {
    // These null checks run only with assertions enabled. Without them, a null provider fails
    // later, inside get().
    assert module != null;
    this.module = module;
    assert remoteConfigurationManagerFactoryProvider != null;
    this.remoteConfigurationManagerFactoryProvider = remoteConfigurationManagerFactoryProvider;
    assert remoteConfigurationDeserializerProvider != null;
    this.remoteConfigurationDeserializerProvider = remoteConfigurationDeserializerProvider;
  }

  @Override
  public RemoteConfigurationHelper<RemoteConfiguration> get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below rather than passing null on to whatever needs the helper. Nothing is cached here, so
    // repeated calls on this bare factory reach the module each time.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigurationHelper(
            remoteConfigurationManagerFactoryProvider.get(),
            remoteConfigurationDeserializerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor: it gives a new factory per call, typed as the generic Factory
   * interface.
   */
  public static Factory<RemoteConfigurationHelper<RemoteConfiguration>> create(
      PackageModule module,
      Provider<RemoteConfigurationManagerFactory> remoteConfigurationManagerFactoryProvider,
      Provider<RemoteConfiguration.Deserializer> remoteConfigurationDeserializerProvider) {
    return new PackageModule_ProvideRemoteConfigurationHelperFactory(
        module, remoteConfigurationManagerFactoryProvider, remoteConfigurationDeserializerProvider);
  }
}
