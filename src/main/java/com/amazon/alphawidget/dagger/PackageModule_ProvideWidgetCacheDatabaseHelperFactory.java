package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.alphawidget.caching.database.WidgetCacheDatabaseHelper;
import com.amazon.alphawidget.util.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code WidgetCacheDatabaseHelper} through PackageModule.provideWidgetCacheDatabaseHelper
 * from its Context and FileUtils providers, all asked again on every get(). The method is
 * @Singleton: the component wraps this factory in DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideWidgetCacheDatabaseHelperFactory
    implements Factory<WidgetCacheDatabaseHelper> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public PackageModule_ProvideWidgetCacheDatabaseHelperFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<FileUtils> fileUtilsProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public WidgetCacheDatabaseHelper get() {
    return Preconditions.checkNotNull(
        module.provideWidgetCacheDatabaseHelper(contextProvider.get(), fileUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetCacheDatabaseHelper> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new PackageModule_ProvideWidgetCacheDatabaseHelperFactory(
        module, contextProvider, fileUtilsProvider);
  }
}
