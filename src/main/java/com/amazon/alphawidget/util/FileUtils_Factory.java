package com.amazon.alphawidget.util;

import dagger.internal.Factory;

/**
 * Enum singleton: FileUtils has no dependencies, so one stateless factory builds a new instance on
 * every get().
 */
public enum FileUtils_Factory implements Factory<FileUtils> {
  INSTANCE;

  @Override
  public FileUtils get() {
    return new FileUtils();
  }

  public static Factory<FileUtils> create() {
    return INSTANCE;
  }
}
