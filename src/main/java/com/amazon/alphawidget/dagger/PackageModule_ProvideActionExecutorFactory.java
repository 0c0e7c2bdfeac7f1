/*
 * Builds ActionExecutor instances by passing a Context and an ActionToIntentConverter, each taken
 * from its own provider, to PackageModule.provideActionExecutor.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;

import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.IntentUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideActionExecutorFactory implements Factory<ActionExecutor> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IntentUtils.ActionToIntentConverter> actionToIntentConverterProvider;

  public PackageModule_ProvideActionExecutorFactory(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<IntentUtils.ActionToIntentConverter> actionToIntentConverterProvider) {
    // These assertions run only when JVM assertions are enabled; otherwise a null argument goes
    // unnoticed until get() dereferences it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert actionToIntentConverterProvider != null;
    this.actionToIntentConverterProvider = actionToIntentConverterProvider;
  }

  @Override
  public ActionExecutor get() {
    // Both providers are asked for a value on every call, and the module method runs again each
    // time, so nothing is cached here. A null result becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideActionExecutor(contextProvider.get(), actionToIntentConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with the same arguments and the same checks.
   */
  public static Factory<ActionExecutor> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<IntentUtils.ActionToIntentConverter> actionToIntentConverterProvider) {
    return new PackageModule_ProvideActionExecutorFactory(
        module, contextProvider, actionToIntentConverterProvider);
  }
}
