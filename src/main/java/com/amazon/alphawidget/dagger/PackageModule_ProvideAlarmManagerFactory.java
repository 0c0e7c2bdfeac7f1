/*
 * Supplies the system AlarmManager by passing a Context from its provider to
 * PackageModule.provideAlarmManager.
 */
package com.amazon.alphawidget.dagger;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  private final PackageModule module;

  private final Provider<Context> contextProvider;

  public PackageModule_ProvideAlarmManagerFactory(
      PackageModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    // getSystemService may return null. This check turns that into a NullPointerException here, so
    // null never reaches the code that asked for the manager.
    return Preconditions.checkNotNull(
        module.provideAlarmManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(
      PackageModule module, Provider<Context> contextProvider) {
    return new PackageModule_ProvideAlarmManagerFactory(module, contextProvider);
  }
}
