/*
 * Supplies the AppWidgetManager through PackageModule.provideAppWidgetManager, resolving a Context
 * from the held provider on every get() call.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideAppWidgetManagerFactory implements Factory<AppWidgetManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideAppWidgetManagerFactory(PackageModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppWidgetManager get() {  
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if
    // AppWidgetManager.getInstance gives back null, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideAppWidgetManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path, equivalent to calling the constructor with the same arguments.
   */
  public static Factory<AppWidgetManager> create(PackageModule module, Provider<Context> contextProvider) {  
    return new PackageModule_ProvideAppWidgetManagerFactory(module, contextProvider);
  }
}
