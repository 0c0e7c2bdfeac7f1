/*
 * Supplies AutoRotationManager.ReceiverHelper instances to Dagger. It holds four providers, for
 * the Context, AlarmManager, Clock and Resources, and resolves all of them on every get(). The
 * static create method wraps the providers in a new factory.
 */
package com.amazon.alphawidget.collapsed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;

import com.amazon.content.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRotationManager_ReceiverHelper_Factory implements Factory<AutoRotationManager.ReceiverHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<AlarmManager> alarmManagerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<Resources> resourcesProvider;

  public AutoRotationManager_ReceiverHelper_Factory(
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Clock> clockProvider,
      Provider<Resources> resourcesProvider) {
    // Assertions run only when enabled. In a normal run a null provider is kept and throws a
    // NullPointerException only when get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert alarmManagerProvider != null;
    this.alarmManagerProvider = alarmManagerProvider;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AutoRotationManager.ReceiverHelper get() {
    // Arguments follow the constructor's declared order. Each call yields a new helper, but the
    // objects passed in may be shared if their providers cache them.
    return new AutoRotationManager.ReceiverHelper(contextProvider.get(), alarmManagerProvider.get(), clockProvider.get(), resourcesProvider.get());
  }

  public static Factory<AutoRotationManager.ReceiverHelper> create(
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<Clock> clockProvider,
      Provider<Resources> resourcesProvider) {
    return new AutoRotationManager_ReceiverHelper_Factory(contextProvider, alarmManagerProvider, clockProvider, resourcesProvider);
  }
}
