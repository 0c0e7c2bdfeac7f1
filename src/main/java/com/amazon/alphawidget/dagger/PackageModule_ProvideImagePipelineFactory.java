package com.amazon.alphawidget.dagger;

import com.facebook.imagepipeline.core.ImagePipeline;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideImagePipeline for an {@code ImagePipeline} on every get(); the module
 * method takes no inputs. The method is @Singleton: the component wraps this factory in
 * DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideImagePipelineFactory implements Factory<ImagePipeline> {
  private final PackageModule module;

  public PackageModule_ProvideImagePipelineFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImagePipeline get() {
    return Preconditions.checkNotNull(
        module.provideImagePipeline(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagePipeline> create(PackageModule module) {
    return new PackageModule_ProvideImagePipelineFactory(module);
  }
}
