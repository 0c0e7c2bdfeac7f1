/*
 * Builds LinearLayoutViewInflater instances for Dagger. Each get() takes a fresh ActionExecutor
 * and UnifiedCardInflaterFactory from its providers and passes them to the constructor. It then
 * runs the members injector over the new object before returning it. The static create method
 * wires the three dependencies together without resolving any of them.
 */
package com.amazon.content.card.view.template.viewinflater;

import com.amazon.content.card.view.model.action.ActionExecutor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LinearLayoutViewInflater_Factory implements Factory<LinearLayoutViewInflater> {
  private final MembersInjector<LinearLayoutViewInflater> linearLayoutViewInflaterMembersInjector;
  private final Provider<ActionExecutor> actionExecutorProvider;
  private final Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider;

  public LinearLayoutViewInflater_Factory(
      MembersInjector<LinearLayoutViewInflater> linearLayoutViewInflaterMembersInjector,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument is stored as is.
    assert linearLayoutViewInflaterMembersInjector != null;
    this.linearLayoutViewInflaterMembersInjector = linearLayoutViewInflaterMembersInjector;
    assert actionExecutorProvider != null;
    this.actionExecutorProvider = actionExecutorProvider;
    assert unifiedCardInflaterFactoryProvider != null;
    this.unifiedCardInflaterFactoryProvider = unifiedCardInflaterFactoryProvider;
  }

  @Override
  public LinearLayoutViewInflater get() {
    // The providers are asked again on every call, so whether instances are shared depends on how
    // they are scoped, not on this factory. The constructor runs first, so injected fields are
    // filled only after it has returned.
    return MembersInjectors.injectMembers(
        linearLayoutViewInflaterMembersInjector,
        new LinearLayoutViewInflater(
            actionExecutorProvider.get(), unifiedCardInflaterFactoryProvider.get()));
  }

  public static Factory<LinearLayoutViewInflater> create(
      MembersInjector<LinearLayoutViewInflater> linearLayoutViewInflaterMembersInjector,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {
    return new LinearLayoutViewInflater_Factory(
        linearLayoutViewInflaterMembersInjector,
        actionExecutorProvider,
        unifiedCardInflaterFactoryProvider);
  }
}
