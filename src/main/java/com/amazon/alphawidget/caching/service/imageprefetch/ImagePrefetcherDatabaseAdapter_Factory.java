package com.amazon.alphawidget.caching.service.imageprefetch;

import android.content.Context;

import com.amazon.content.api.WidgetContentConsumerApi;
import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/*
 * Avoid modifying this file manually as it may be regenerated.
 */
/**
 * @generated
 */
public final class ImagePrefetcherDatabaseAdapter_Factory implements 
        Factory<ImagePrefetcherDatabaseAdapter> {
  private final Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ImageUsageFactory> imageUsageFactoryProvider;

  public ImagePrefetcherDatabaseAdapter_Factory(
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<Context> contextProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {  
    assert widgetContentConsumerApiProvider != null;
    this.widgetContentConsumerApiProvider = widgetContentConsumerApiProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageUsageFactoryProvider != null;
    this.imageUsageFactoryProvider = imageUsageFactoryProvider;
  }

  @Override
  public ImagePrefetcherDatabaseAdapter get() {  
    return new ImagePrefetcherDatabaseAdapter(
        widgetContentConsumerApiProvider.get(), 
        contextProvider.get(), 
        imageUsageFactoryProvider.get());
  }

  public static Factory<ImagePrefetcherDatabaseAdapter> create(
      Provider<WidgetContentConsumerApi> widgetContentConsumerApiProvider,
      Provider<Context> contextProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {  
    return new ImagePrefetcherDatabaseAdapter_Factory(
        widgetContentConsumerApiProvider, 
        contextProvider, 
        imageUsageFactoryProvider);
  }
}
