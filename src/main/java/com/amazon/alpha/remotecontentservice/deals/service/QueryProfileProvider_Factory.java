/*
 * Dagger factory for QueryProfileProvider held in one enum constant; each get() call builds a new
 * instance with no dependencies.
 */
package com.amazon.alpha.remotecontentservice.deals.service;

import dagger.internal.Factory;

public enum QueryProfileProvider_Factory implements Factory<QueryProfileProvider> {
  INSTANCE;

  @Override
  public QueryProfileProvider get() {    
    return new QueryProfileProvider();
  }

  public static Factory<QueryProfileProvider> create() {
    return INSTANCE;
  }
}
