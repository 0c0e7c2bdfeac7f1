/*
 * One enum constant acts as the factory, and every get returns a new NullImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum NullImageUsage_Factory implements Factory<NullImageUsage> {
  INSTANCE;

  @Override
  public NullImageUsage get() {
    return new NullImageUsage();
  }

  public static Factory<NullImageUsage> create() {
    return INSTANCE;
  }
}
