/*
 * Hands out the WidgetContentDataMarshaler made by
 * PackageModule.provideWidgetContentDataMarshaler. It takes no dependencies besides the module,
 * and a null result is rejected with a NullPointerException.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.api.WidgetContentDataMarshaler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideWidgetContentDataMarshalerFactory implements Factory<WidgetContentDataMarshaler> {

  private final PackageModule module;

  public PackageModule_ProvideWidgetContentDataMarshalerFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WidgetContentDataMarshaler get() {  
    // The module is called again on every get(). Whether callers share one instance depends on the
    // module or on scoping applied around this factory.
    return Preconditions.checkNotNull(
        module.provideWidgetContentDataMarshaler(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WidgetContentDataMarshaler> create(PackageModule module) {    
    return new PackageModule_ProvideWidgetContentDataMarshalerFactory(module);
  }
}
