/*
 * Dagger factory giving a new NexusEventUtil on each get(), held as the enum's one constant.
 */
package com.amazon.client.metrics.nexus;

import dagger.internal.Factory;

public enum NexusEventUtil_Factory implements Factory<NexusEventUtil> {
  INSTANCE;

  @Override
  public NexusEventUtil get() {
    return new NexusEventUtil();
  }

  public static Factory<NexusEventUtil> create() {
    return INSTANCE;
  }
}
