package com.amazon.alphawidget.dagger;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an {@code AppWidgetManager} through PackageModule.provideAppWidgetManager from its Context
 * provider, asked again on every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideAppWidgetManagerFactory
    implements Factory<AppWidgetManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideAppWidgetManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetManager get() {
    return Preconditions.checkNotNull(
        module.provideAppWidgetManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppWidgetManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideAppWidgetManagerFactory(module, contextProvider);
  }
}
