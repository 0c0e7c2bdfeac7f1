package com.amazon.alphawidget.dagger;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code LayoutInflater} through PackageModule.provideLayoutInflater from its Context
 * provider, asked again on every get(). Unscoped, so every call gives what the module returns then.
 */
public final class PackageModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideLayoutInflaterFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    return Preconditions.checkNotNull(
        module.provideLayoutInflater(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LayoutInflater> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideLayoutInflaterFactory(module, contextProvider);
  }
}
