/*
 * Produces a NativeApplicationContextMetric.Factory by passing a Clock, a Context, a
 * DateAndTimeHelper and a PackageManager to PackageModule.provideNativeAppContextMetricFactory.
 * Each dependency comes from its own provider and is requested afresh on every get(), while the
 * module and providers stay fixed from construction. A null return from the module is turned into
 * a NullPointerException rather than handed to callers.
 */
package com.amazon.alphawidget.dagger;

import android.content.Context;
import android.content.pm.PackageManager;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.NativeApplicationContextMetric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a {@code NativeApplicationContextMetric.Factory} through
 * PackageModule.provideNativeAppContextMetricFactory from its Clock, Context, DateAndTimeHelper and
 * PackageManager providers, all asked again on every get(). Unscoped, so every call gives what the
 * module returns then.
 */
public final class PackageModule_ProvideNativeAppContextMetricFactoryFactory
    implements Factory<NativeApplicationContextMetric.Factory> {
  private final PackageModule module;

  private final Provider<Clock> clockProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public PackageModule_ProvideNativeAppContextMetricFactoryFactory(
      PackageModule module,
      Provider<Clock> clockProvider,
      Provider<Context> contextProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider,
      Provider<PackageManager> packageManagerProvider) {
    // Assertions run only when the JVM enables them. Otherwise a null provider is accepted here,
    // and the fault shows up on get().
    assert module != null;
    this.module = module;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public NativeApplicationContextMetric.Factory get() {
    // Arguments run left to right: clock, context, date helper, then package manager, matching the
    // module method's parameter order. Because the four types differ, swapping two providers here
    // fails to compile rather than silently mixing them up.
    return Preconditions.checkNotNull(
        module.provideNativeAppContextMetricFactory(
            clockProvider.get(),
            contextProvider.get(),
            dateAndTimeHelperProvider.get(),
            packageManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NativeApplicationContextMetric.Factory> create(
      PackageModule module,
      Provider<Clock> clockProvider,
      Provider<Context> contextProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new PackageModule_ProvideNativeAppContextMetricFactoryFactory(
        module, clockProvider, contextProvider, dateAndTimeHelperProvider, packageManagerProvider);
  }
}
