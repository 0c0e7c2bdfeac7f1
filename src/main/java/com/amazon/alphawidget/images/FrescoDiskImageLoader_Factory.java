/*
 * Supplies FrescoDiskImageLoader instances to Dagger by holding one Provider for each constructor
 * argument. Each get() call asks every provider for a value and builds a new loader from them.
 * Whether the Context, ImagePipeline and MetricRecorder are shared between loaders therefore
 * depends on the providers passed in.
 */
package com.amazon.alphawidget.images;

import android.content.Context;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.facebook.imagepipeline.core.ImagePipeline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrescoDiskImageLoader_Factory implements Factory<FrescoDiskImageLoader> {
  private final Provider<Context> contextProvider;
  private final Provider<ImagePipeline> imagePipelineProvider;
  private final Provider<MetricRecorder> metricRecorderProvider;

  public FrescoDiskImageLoader_Factory(
      Provider<Context> contextProvider,
      Provider<ImagePipeline> imagePipelineProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider surfaces later as a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert imagePipelineProvider != null;
    this.imagePipelineProvider = imagePipelineProvider;  
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }
  
  @Override
  public FrescoDiskImageLoader get() {  
    return new FrescoDiskImageLoader(
        contextProvider.get(), imagePipelineProvider.get(), metricRecorderProvider.get());
  }

  public static Factory<FrescoDiskImageLoader> create(
      Provider<Context> contextProvider,
      Provider<ImagePipeline> imagePipelineProvider,
      Provider<MetricRecorder> metricRecorderProvider) {  
    return new FrescoDiskImageLoader_Factory(contextProvider, imagePipelineProvider, metricRecorderProvider);
  }
}
