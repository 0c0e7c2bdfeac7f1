/*
 * Supplies CollapsedWidgetControlService.ServiceHelper instances to Dagger, building each one from
 * a Context fetched through a Provider.
 */
package com.amazon.alphawidget.collapsed;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollapsedWidgetControlService_ServiceHelper_Factory implements Factory<CollapsedWidgetControlService.ServiceHelper> {
  private final Provider<Context> contextProvider;

  public CollapsedWidgetControlService_ServiceHelper_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollapsedWidgetControlService.ServiceHelper get() {  
    // Each call builds a fresh helper, and the Context is requested from the provider at this
    // moment, not when the factory is constructed.
    return new CollapsedWidgetControlService.ServiceHelper(
        contextProvider.get()
    );
  }

  public static Factory<CollapsedWidgetControlService.ServiceHelper> create(Provider<Context> contextProvider) {  
    return new CollapsedWidgetControlService_ServiceHelper_Factory(contextProvider);
  }
}
