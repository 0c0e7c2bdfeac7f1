/*
 * The enum constant INSTANCE is the only factory, and each get call constructs a separate
 * FullSizeImageCardImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum FullSizeImageCardImageUsage_Factory implements Factory<FullSizeImageCardImageUsage> {
  INSTANCE;

  @Override
  public FullSizeImageCardImageUsage get() {
    return new FullSizeImageCardImageUsage();
  }

  public static Factory<FullSizeImageCardImageUsage> create() {
    return INSTANCE;
  }
}
