/*
 * Stateless enum singleton: create() always returns INSTANCE, whose get() builds a new
 * NexusEventDecorator on each call.
 */
package com.amazon.content.metrics;

import dagger.internal.Factory;

public enum NexusEventDecorator_Factory implements Factory<NexusEventDecorator> {
  INSTANCE;

  @Override
  public NexusEventDecorator get() {
    return new NexusEventDecorator();
  }

  public static Factory<NexusEventDecorator> create() {
    return INSTANCE;
  }
}
