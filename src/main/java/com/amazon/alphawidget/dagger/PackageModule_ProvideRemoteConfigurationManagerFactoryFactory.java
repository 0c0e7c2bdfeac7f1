package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.common.remoteconfig.RemoteConfigurationManagerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code RemoteConfigurationManagerFactory} through
 * PackageModule.provideRemoteConfigurationManagerFactory from its Context provider, asked again on
 * every get(). The method is @Singleton: the component wraps this factory in DoubleCheck, which
 * keeps the first result.
 */
public final class PackageModule_ProvideRemoteConfigurationManagerFactoryFactory
    implements Factory<RemoteConfigurationManagerFactory> {
  private final PackageModule module;

  private final Provider<Context> applicationContextProvider;

  public PackageModule_ProvideRemoteConfigurationManagerFactoryFactory(
      PackageModule module, Provider<Context> applicationContextProvider) {
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public RemoteConfigurationManagerFactory get() {
    return Preconditions.checkNotNull(
        module.provideRemoteConfigurationManagerFactory(applicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigurationManagerFactory> create(
      PackageModule module, Provider<Context> applicationContextProvider) {
    return new PackageModule_ProvideRemoteConfigurationManagerFactoryFactory(
        module, applicationContextProvider);
  }
}
