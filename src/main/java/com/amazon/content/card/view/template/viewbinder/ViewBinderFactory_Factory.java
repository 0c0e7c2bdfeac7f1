/*
 * Enum singleton that supplies ViewBinderFactory to Dagger: create returns the one INSTANCE, and
 * each get() builds a new ViewBinderFactory.
 */
package com.amazon.content.card.view.template.viewbinder;

import dagger.internal.Factory;

public enum ViewBinderFactory_Factory implements Factory<ViewBinderFactory> {
  INSTANCE;

  @Override
  public ViewBinderFactory get() {
    return new ViewBinderFactory();  }

  public static Factory<ViewBinderFactory> create() {  
    return INSTANCE;
  }
}
