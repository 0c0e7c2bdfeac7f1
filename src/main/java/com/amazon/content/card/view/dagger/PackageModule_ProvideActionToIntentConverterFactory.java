/*
 * Exposes provideActionToIntentConverter as a Provider. Its get() calls the module and throws
 * NullPointerException if the module returned null.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.card.view.util.IntentUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideActionToIntentConverterFactory implements Factory<IntentUtils.ActionToIntentConverter> {
  private final PackageModule module;

  public PackageModule_ProvideActionToIntentConverterFactory(PackageModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IntentUtils.ActionToIntentConverter get() {  
    // Every call yields a new converter from the module, since the method takes no dependencies
    // and nothing is cached here.
    return Preconditions.checkNotNull(
        module.provideActionToIntentConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentUtils.ActionToIntentConverter> create(PackageModule module) {  
    return new PackageModule_ProvideActionToIntentConverterFactory(module);
  }
}
