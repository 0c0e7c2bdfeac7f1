/*
 * Supplies WidgetContentDataMarshaler instances by calling PackageModule.provideDataMarshaler. It
 * needs no other inputs, so the module is its only state.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.api.WidgetContentDataMarshaler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideDataMarshalerFactory implements Factory<WidgetContentDataMarshaler> {
  private final PackageModule module;

  public PackageModule_ProvideDataMarshalerFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WidgetContentDataMarshaler get() {  
    // Every call constructs a new marshaler, since nothing is cached in this class.
    return Preconditions.checkNotNull(
        module.provideDataMarshaler(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetContentDataMarshaler> create(PackageModule module) {  
    return new PackageModule_ProvideDataMarshalerFactory(module);
  }
}
