package com.amazon.alphawidget.caching.service.imageprefetch;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

import dagger.internal.Factory;

import javax.inject.Provider;

/*
 * Avoid modifying this file manually as it may be regenerated.
 */
/**
 * @generated
 */
public final class ImagePrefetcher_Factory implements Factory<ImagePrefetcher> {
  private final Provider<Context> contextProvider;

  private final Provider<ImagePrefetcherDatabaseAdapter> databaseAdapterProvider;

  private final Provider<ImagePipeline> imagePipelineProvider;

  public ImagePrefetcher_Factory(
      Provider<Context> contextProvider,
      Provider<ImagePrefetcherDatabaseAdapter> databaseAdapterProvider,
      Provider<ImagePipeline> imagePipelineProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert databaseAdapterProvider != null;
    this.databaseAdapterProvider = databaseAdapterProvider;
    assert imagePipelineProvider != null;
    this.imagePipelineProvider = imagePipelineProvider;
  }

  @Override
  public ImagePrefetcher get() {  
    return new ImagePrefetcher(
        contextProvider.get(), 
        databaseAdapterProvider.get(), 
        imagePipelineProvider.get());
  }

  public static Factory<ImagePrefetcher> create(
      Provider<Context> contextProvider,
      Provider<ImagePrefetcherDatabaseAdapter> databaseAdapterProvider,
      Provider<ImagePipeline> imagePipelineProvider) {  
    return new ImagePrefetcher_Factory(
        contextProvider, 
        databaseAdapterProvider, 
        imagePipelineProvider);
  }
}
