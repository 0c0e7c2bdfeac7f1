/*
 * Wraps PackageModule.provideDateAndTimeHelper, which takes no inputs, as a Dagger Factory; each
 * get() calls the module again and passes its result on only if it is non-null.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.DateAndTimeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out a new DateAndTimeHelper on each get(). This factory itself does not cache.
 */
public final class PackageModule_ProvideDateAndTimeHelperFactory implements Factory<DateAndTimeHelper> {
  private final PackageModule module;

  public PackageModule_ProvideDateAndTimeHelperFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DateAndTimeHelper get() {  
    // A null result throws NullPointerException with the message below, so a faulty module method
    // fails where it provides the helper.
    return Preconditions.checkNotNull(
        module.provideDateAndTimeHelper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateAndTimeHelper> create(PackageModule module) {  
    return new PackageModule_ProvideDateAndTimeHelperFactory(module);
  }
}
