/*
 * The enum constant INSTANCE serves as the only factory, and each get call constructs a new
 * RightAlignedFullSizeImageCardImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum RightAlignedFullSizeImageCardImageUsage_Factory
    implements Factory<RightAlignedFullSizeImageCardImageUsage> {
  INSTANCE;

  @Override
  public RightAlignedFullSizeImageCardImageUsage get() {
    return new RightAlignedFullSizeImageCardImageUsage();
  }

  public static Factory<RightAlignedFullSizeImageCardImageUsage> create() {
    return INSTANCE;
  }
}
