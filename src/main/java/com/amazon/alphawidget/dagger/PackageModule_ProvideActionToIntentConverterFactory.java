/*
 * Supplies ActionToIntentConverter instances by delegating to
 * PackageModule.provideActionToIntentConverter, which needs no dependencies.
 */
package com.amazon.alphawidget.dagger;

import com.amazon.content.card.view.util.IntentUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackageModule_ProvideActionToIntentConverterFactory
    implements Factory<IntentUtils.ActionToIntentConverter> {
  private final PackageModule module;

  public PackageModule_ProvideActionToIntentConverterFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IntentUtils.ActionToIntentConverter get() {
    // Each call creates a new converter through the module, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideActionToIntentConverter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentUtils.ActionToIntentConverter> create(PackageModule module) {
    return new PackageModule_ProvideActionToIntentConverterFactory(module);
  }
}
