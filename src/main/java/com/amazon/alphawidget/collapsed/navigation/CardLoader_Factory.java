/*
 * Builds CardLoader instances for dependency injection. It holds one Provider per CardLoader
 * constructor parameter, and each get() call asks every provider for a value and passes the values
 * to the CardLoader constructor in that constructor's parameter order.
 */
package com.amazon.alphawidget.collapsed.navigation;

import android.content.Context;

import com.amazon.alphawidget.images.ImageCacheImageLoader;
import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;
import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardLoader_Factory implements Factory<CardLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<ImageCacheImageLoader> imageCacheImageLoaderProvider;

  private final Provider<MetricRecorder> metricRecorderProvider;

  private final Provider<RemoteViewsBuilderFactory> remoteViewsBuilderFactoryProvider;

  public CardLoader_Factory(
      Provider<Context> contextProvider,
      Provider<ImageCacheImageLoader> imageCacheImageLoaderProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<RemoteViewsBuilderFactory> remoteViewsBuilderFactoryProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException when get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageCacheImageLoaderProvider != null;
    this.imageCacheImageLoaderProvider = imageCacheImageLoaderProvider;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
    assert remoteViewsBuilderFactoryProvider != null;
    this.remoteViewsBuilderFactoryProvider = remoteViewsBuilderFactoryProvider;
  }

  @Override
  public CardLoader get() {
    // A fresh CardLoader is built on every call, with the providers consulted in constructor
    // order: context, image loader, metric recorder, then builder factory.
    return new CardLoader(
        contextProvider.get(),
        imageCacheImageLoaderProvider.get(),
        metricRecorderProvider.get(),
        remoteViewsBuilderFactoryProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the new factory through its
   * Factory<CardLoader> interface.
   */
  public static Factory<CardLoader> create(
      Provider<Context> contextProvider,
      Provider<ImageCacheImageLoader> imageCacheImageLoaderProvider,
      Provider<MetricRecorder> metricRecorderProvider,
      Provider<RemoteViewsBuilderFactory> remoteViewsBuilderFactoryProvider) {
    return new CardLoader_Factory(
        contextProvider,
        imageCacheImageLoaderProvider,
        metricRecorderProvider,
        remoteViewsBuilderFactoryProvider);
  }
}
