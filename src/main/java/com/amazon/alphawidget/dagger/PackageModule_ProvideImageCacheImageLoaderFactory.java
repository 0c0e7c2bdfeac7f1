/*
 * Exposes PackageModule.provideImageCacheImageLoader as a Factory. Each get() fetches a Context
 * and a FrescoDiskImageLoader from the stored providers, lets the module combine them into an
 * ImageCacheImageLoader and refuses a null result. The factory keeps only the module and the two
 * providers, set once in the constructor.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.alphawidget.images.FrescoDiskImageLoader;
import com.amazon.alphawidget.images.ImageCacheImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an {@code ImageCacheImageLoader} through PackageModule.provideImageCacheImageLoader from
 * its Context and FrescoDiskImageLoader providers, all asked again on every get(). Unscoped, so
 * every call gives what the module returns then.
 */
public final class PackageModule_ProvideImageCacheImageLoaderFactory
    implements Factory<ImageCacheImageLoader> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<FrescoDiskImageLoader> frescoDiskImageLoaderProvider;

  public PackageModule_ProvideImageCacheImageLoaderFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<FrescoDiskImageLoader> frescoDiskImageLoaderProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert frescoDiskImageLoaderProvider != null;
    this.frescoDiskImageLoaderProvider = frescoDiskImageLoaderProvider;
  }

  @Override
  public ImageCacheImageLoader get() {
    // The Context is requested first and the disk loader second, since arguments run left to
    // right. A failing provider propagates its exception before the module method is reached, and
    // a null return becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImageCacheImageLoader(
            contextProvider.get(), frescoDiskImageLoaderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageCacheImageLoader> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<FrescoDiskImageLoader> frescoDiskImageLoaderProvider) {
    return new PackageModule_ProvideImageCacheImageLoaderFactory(
        module, contextProvider, frescoDiskImageLoaderProvider);
  }
}
