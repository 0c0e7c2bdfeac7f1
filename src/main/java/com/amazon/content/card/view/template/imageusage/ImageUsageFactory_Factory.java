/*
 * The enum constant is the factory; each get builds a new ImageUsageFactory, which reads
 * PackageComponentHolder again.
 */
package com.amazon.content.card.view.template.imageusage;

import dagger.internal.Factory;

public enum ImageUsageFactory_Factory implements Factory<ImageUsageFactory> {
  INSTANCE;

  @Override
  public ImageUsageFactory get() {
    return new ImageUsageFactory();
  }

  public static Factory<ImageUsageFactory> create() {
    return INSTANCE;
  }
}
