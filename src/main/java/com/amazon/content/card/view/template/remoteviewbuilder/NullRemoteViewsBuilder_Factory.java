/*
 * Singleton enum factory: create() always returns INSTANCE, while each get() builds a new
 * field-less NullRemoteViewsBuilder.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import dagger.internal.Factory;

public enum NullRemoteViewsBuilder_Factory implements Factory<NullRemoteViewsBuilder> {
  INSTANCE;

  @Override
  public NullRemoteViewsBuilder get() {
    return new NullRemoteViewsBuilder();
  }

  public static Factory<NullRemoteViewsBuilder> create() {
    return INSTANCE;
  }
}
