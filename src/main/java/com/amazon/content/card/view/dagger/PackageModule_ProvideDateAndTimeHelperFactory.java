/*
 * Wraps provideDateAndTimeHelper as a Provider. Each get() returns a newly constructed helper and
 * throws NullPointerException if the module returns null.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.utils.DateAndTimeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideDateAndTimeHelperFactory implements Factory<DateAndTimeHelper> {
  private final PackageModule module;

  public PackageModule_ProvideDateAndTimeHelperFactory(PackageModule module) {  
    // Checked only when assertions are enabled; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DateAndTimeHelper get() {  
    return Preconditions.checkNotNull(
        module.provideDateAndTimeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateAndTimeHelper> create(PackageModule module) {  
    return new PackageModule_ProvideDateAndTimeHelperFactory(module);
  }
}
