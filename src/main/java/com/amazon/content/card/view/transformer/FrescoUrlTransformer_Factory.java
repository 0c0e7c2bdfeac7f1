/*
 * Supplies FrescoUrlTransformer to Dagger through one enum constant; each get() call constructs a
 * new transformer.
 */
package com.amazon.content.card.view.transformer;

import dagger.internal.Factory;

public enum FrescoUrlTransformer_Factory implements Factory<FrescoUrlTransformer> {
  INSTANCE;

  @Override
  public FrescoUrlTransformer get() {  
    return new FrescoUrlTransformer();
  }

  public static Factory<FrescoUrlTransformer> create() {
    return INSTANCE;
  }
}
