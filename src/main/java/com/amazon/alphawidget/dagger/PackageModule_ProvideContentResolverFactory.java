package com.amazon.alphawidget.dagger;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code ContentResolver} through PackageModule.provideContentResolver from its Context
 * provider, asked again on every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideContentResolverFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return Preconditions.checkNotNull(
        module.provideContentResolver(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideContentResolverFactory(module, contextProvider);
  }
}
