/*
 * Supplies a UnifiedCardInflaterFactory by passing a Context from its provider to
 * PackageModule.provideUnifiedCardInflaterFactory. Each get call fetches a Context and calls the
 * module again, and nothing is cached here.
 */
package com.amazon.content.card.view.dagger;

import android.content.Context;

import com.amazon.content.card.view.template.viewinflater.UnifiedCardInflaterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideUnifiedCardInflaterFactoryFactory
    implements Factory<UnifiedCardInflaterFactory> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideUnifiedCardInflaterFactoryFactory(
      PackageModule module, Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later inside get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UnifiedCardInflaterFactory get() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUnifiedCardInflaterFactory(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnifiedCardInflaterFactory> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideUnifiedCardInflaterFactoryFactory(module, contextProvider);
  }
}
