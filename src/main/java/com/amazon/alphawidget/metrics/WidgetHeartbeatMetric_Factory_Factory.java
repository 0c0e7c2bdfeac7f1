/*
 * Supplies a WidgetHeartbeatMetric.Factory for dependency injection, building a new one from the
 * current Clock and DateAndTimeHelper provider values on each get() call.
 */
package com.amazon.alphawidget.metrics;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetHeartbeatMetric_Factory_Factory implements Factory<WidgetHeartbeatMetric.Factory> {
  private final Provider<Clock> clockProvider;

  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  public WidgetHeartbeatMetric_Factory_Factory(
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {
    // These asserts only run when assertions are enabled, so otherwise a null provider is stored
    // and fails later inside get().
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
  }

  @Override
  public WidgetHeartbeatMetric.Factory get() {
    // Both providers are asked again on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return new WidgetHeartbeatMetric.Factory(
        clockProvider.get(), dateAndTimeHelperProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor, typed as the Factory interface.
   */
  public static Factory<WidgetHeartbeatMetric.Factory> create(
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {
    return new WidgetHeartbeatMetric_Factory_Factory(clockProvider, dateAndTimeHelperProvider);
  }
}
