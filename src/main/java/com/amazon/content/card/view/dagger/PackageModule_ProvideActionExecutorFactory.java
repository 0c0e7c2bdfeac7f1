/*
 * Adapts provideActionExecutor to Dagger's Provider interface. get() pulls a context and an intent
 * converter from their providers, passes them to the module and rejects a null result.
 */
package com.amazon.content.card.view.dagger;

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
    // These asserts check only when Java assertions are enabled. Otherwise a null argument is
    // stored and causes a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert actionToIntentConverterProvider != null;
    this.actionToIntentConverterProvider = actionToIntentConverterProvider;
  }

  @Override
  public ActionExecutor get() {  
    // get() itself builds a new DefaultActionExecutor on every call, because the module constructs
    // one each time. The @Singleton scope is not applied in this method.
    return Preconditions.checkNotNull(
        module.provideActionExecutor(contextProvider.get(), actionToIntentConverterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionExecutor> create(
      PackageModule module,
      Provider<Context> contextProvider,
      Provider<IntentUtils.ActionToIntentConverter> actionToIntentConverterProvider) {  
    return new PackageModule_ProvideActionExecutorFactory(module, contextProvider, actionToIntentConverterProvider);
  }
}
