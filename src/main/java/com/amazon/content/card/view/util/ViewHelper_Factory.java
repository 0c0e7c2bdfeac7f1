/*
 * Builds ViewHelper instances through Dagger's Factory interface. The constructor or create keeps
 * the four providers, and each get call asks every provider for a value. Those values are passed
 * to the ViewHelper constructor in the order context, action executor, layout inflater, resources.
 */
package com.amazon.content.card.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.amazon.content.card.view.model.action.ActionExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewHelper_Factory implements Factory<ViewHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<ActionExecutor> actionExecutorProvider;
  private final Provider<LayoutInflater> layoutInflaterProvider;
  private final Provider<Resources> resourcesProvider;

  public ViewHelper_Factory(
      Provider<Context> contextProvider,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<Resources> resourcesProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider is stored
    // anyway and fails with a NullPointerException on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert actionExecutorProvider != null;
    this.actionExecutorProvider = actionExecutorProvider;
    assert layoutInflaterProvider != null;
    this.layoutInflaterProvider = layoutInflaterProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ViewHelper get() {  
    // A new ViewHelper is built on every call and none is cached here, so any sharing of the
    // injected objects depends on the providers.
    return new ViewHelper(contextProvider.get(), actionExecutorProvider.get(), layoutInflaterProvider.get(), resourcesProvider.get());
  }

  public static Factory<ViewHelper> create(
      Provider<Context> contextProvider,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<Resources> resourcesProvider) {  
    return new ViewHelper_Factory(contextProvider, actionExecutorProvider, layoutInflaterProvider, resourcesProvider);
  }
}
