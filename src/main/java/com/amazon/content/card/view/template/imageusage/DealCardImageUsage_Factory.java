/*
 * The single enum constant is the factory, and each get builds a fresh DealCardImageUsage, so no
 * instance is shared.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum DealCardImageUsage_Factory implements Factory<DealCardImageUsage> {
  INSTANCE;

  @Override
  public DealCardImageUsage get() {
    return new DealCardImageUsage();
  }

  public static Factory<DealCardImageUsage> create() {
    return INSTANCE;
  }
}
