/*
 * Builds LinearLayoutViewInflater instances for injection. get() fetches an ActionExecutor and a
 * UnifiedCardInflaterFactory from the two stored providers and hands them to the module, which
 * constructs a new inflater each time.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.UnifiedCardInflaterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideLinearLayoutViewInflaterFactory implements Factory<LinearLayoutViewInflater> {
  private final PackageModule module;
  /**
   * The module scopes the executor binding as a singleton, so repeated get() calls can receive the
   * same executor while each inflater is new.
   */
  private final Provider<ActionExecutor> actionExecutorProvider;
  private final Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider;

  public PackageModule_ProvideLinearLayoutViewInflaterFactory(
      PackageModule module,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {  
    // Checked only when assertions are enabled; otherwise a null is stored and the first get()
    // throws NullPointerException.
    assert module != null;
    this.module = module;
    assert actionExecutorProvider != null;
    this.actionExecutorProvider = actionExecutorProvider;
    assert unifiedCardInflaterFactoryProvider != null;
    this.unifiedCardInflaterFactoryProvider = unifiedCardInflaterFactoryProvider;
  }

  @Override
  public LinearLayoutViewInflater get() {  
    // A null inflater from the module throws NullPointerException, and exceptions from either
    // provider propagate unchanged.
    return Preconditions.checkNotNull(
        module.provideLinearLayoutViewInflater(actionExecutorProvider.get(), unifiedCardInflaterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LinearLayoutViewInflater> create(
      PackageModule module,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {  
    return new PackageModule_ProvideLinearLayoutViewInflaterFactory(module, actionExecutorProvider, unifiedCardInflaterFactoryProvider);
  }
}
