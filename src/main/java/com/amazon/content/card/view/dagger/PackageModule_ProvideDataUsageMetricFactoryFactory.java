/*
 * Supplies DataUsageMetric.Factory objects. get() takes a Clock and a DateAndTimeHelper from their
 * providers and passes them to the module, and a null result throws NullPointerException.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.DataUsageMetric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDataUsageMetricFactoryFactory implements Factory<DataUsageMetric.Factory> {
  private final PackageModule module;
  /**
   * Queried once per get(); nothing in this class caches the clock it returns.
   */
  private final Provider<Clock> clockProvider;
  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  public PackageModule_ProvideDataUsageMetricFactoryFactory(
      PackageModule module,
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    assert module != null;
    this.module = module;
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
  }

  @Override
  public DataUsageMetric.Factory get() {  
    // A new DataUsageMetric.Factory comes out of each call, since the module constructs one every
    // time.
    return Preconditions.checkNotNull(
        module.provideDataUsageMetricFactory(clockProvider.get(), dateAndTimeHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataUsageMetric.Factory> create(
      PackageModule module,
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    return new PackageModule_ProvideDataUsageMetricFactoryFactory(module, clockProvider, dateAndTimeHelperProvider);
  }
}
