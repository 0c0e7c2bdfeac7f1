/*
 * One enum constant acts as the factory, and every get returns a new DealImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum DealImageUsage_Factory implements Factory<DealImageUsage> {
  INSTANCE;

  @Override
  public DealImageUsage get() {
    return new DealImageUsage();
  }

  public static Factory<DealImageUsage> create() {
    return INSTANCE;
  }
}
