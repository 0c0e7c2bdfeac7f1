/*
 * The enum constant INSTANCE is the only factory, and each get call constructs a separate
 * IconAndTextCardImageUsage.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum IconAndTextCardImageUsage_Factory implements Factory<IconAndTextCardImageUsage> {
  INSTANCE;

  @Override
  public IconAndTextCardImageUsage get() {
    return new IconAndTextCardImageUsage();
  }

  public static Factory<IconAndTextCardImageUsage> create() {
    return INSTANCE;
  }
}
