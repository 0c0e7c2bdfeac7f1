/*
 * Enum singleton that returns a new NullViewBinder.Factory on every get; create always returns
 * that one instance.
 */
package com.amazon.content.card.view.template.viewbinder;

import dagger.internal.Factory;

public enum NullViewBinder_Factory_Factory implements Factory<NullViewBinder.Factory> {
  INSTANCE;
  
  @Override
  public NullViewBinder.Factory get() {
    return new NullViewBinder.Factory();
  }

  public static Factory<NullViewBinder.Factory> create() {
    return INSTANCE;
  }
}
