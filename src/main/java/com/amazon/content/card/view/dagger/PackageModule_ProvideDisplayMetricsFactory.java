/*
 * Lets Dagger inject the application's DisplayMetrics, which provideUnifiedCardLayoutVisitor takes
 * as a dependency, by passing each get() on to the module.
 */
package com.amazon.content.card.view.dagger;

import android.util.DisplayMetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final PackageModule module;

  public PackageModule_ProvideDisplayMetricsFactory(PackageModule module) {  
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DisplayMetrics get() {  
    // Every get() returns the application context's own DisplayMetrics. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDisplayMetrics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisplayMetrics> create(PackageModule module) {  
    return new PackageModule_ProvideDisplayMetricsFactory(module);
  }
}
