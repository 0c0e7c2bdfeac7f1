/*
 * Supplies UnifiedCardViewBinder.Factory instances to Dagger from a single provider of the layout
 * visitor. Each get() fetches a visitor and builds a new Factory, and create wraps the
 * constructor.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.template.jsonviewvisitor.UnifiedCardLayoutVisitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedCardViewBinder_Factory_Factory implements Factory<UnifiedCardViewBinder.Factory> {
  private final Provider<UnifiedCardLayoutVisitor> unifiedCardLayoutVisitorProvider;

  public UnifiedCardViewBinder_Factory_Factory(
      Provider<UnifiedCardLayoutVisitor> unifiedCardLayoutVisitorProvider) {
    // Checked only when JVM assertions are enabled.
    assert unifiedCardLayoutVisitorProvider != null;
    this.unifiedCardLayoutVisitorProvider = unifiedCardLayoutVisitorProvider;
  }

  @Override
  public UnifiedCardViewBinder.Factory get() {
    // Reuse of the returned Factory depends on the scope Dagger applies around this provider.
    return new UnifiedCardViewBinder.Factory(unifiedCardLayoutVisitorProvider.get());  }

  public static Factory<UnifiedCardViewBinder.Factory> create(Provider<UnifiedCardLayoutVisitor> unifiedCardLayoutVisitorProvider) {  
    return new UnifiedCardViewBinder_Factory_Factory(unifiedCardLayoutVisitorProvider);
  }
}
