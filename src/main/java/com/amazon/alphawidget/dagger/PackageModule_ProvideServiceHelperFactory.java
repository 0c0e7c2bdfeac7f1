package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.alphawidget.collapsed.CollapsedWidgetControlService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code CollapsedWidgetControlService.ServiceHelper} through
 * PackageModule.provideServiceHelper from its Context provider, asked again on every get(). The
 * method is @Singleton: the component wraps this factory in DoubleCheck, which keeps the first
 * result.
 */
public final class PackageModule_ProvideServiceHelperFactory
    implements Factory<CollapsedWidgetControlService.ServiceHelper> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideServiceHelperFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollapsedWidgetControlService.ServiceHelper get() {
    return Preconditions.checkNotNull(
        module.provideServiceHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollapsedWidgetControlService.ServiceHelper> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideServiceHelperFactory(module, contextProvider);
  }
}
