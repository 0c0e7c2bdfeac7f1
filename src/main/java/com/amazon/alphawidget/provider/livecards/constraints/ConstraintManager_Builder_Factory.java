/*
 * Single-instance dagger factory whose get() returns a new, empty ConstraintManager.Builder on
 * each call, so registrations never carry over between builders.
 */
package com.amazon.alphawidget.provider.livecards.constraints;

import dagger.internal.Factory;

public enum ConstraintManager_Builder_Factory implements Factory<ConstraintManager.Builder> {
  INSTANCE;

  @Override
  public ConstraintManager.Builder get() {
    return new ConstraintManager.Builder();
  }

  public static Factory<ConstraintManager.Builder> create() {
    return INSTANCE;
  }
}
