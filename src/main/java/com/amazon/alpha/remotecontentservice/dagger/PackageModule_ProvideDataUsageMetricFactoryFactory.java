/*
 * Builds DataUsageMetric.Factory objects from a Clock and a DateAndTimeHelper, each pulled from
 * its own provider when get() runs. PackageModule passes the resulting factory into
 * DataUsageMetricsReporter along with the connectivity manager and the metric recorder.
 */
package com.amazon.alpha.remotecontentservice.dagger;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;
import com.amazon.content.utils.metrics.DataUsageMetric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideDataUsageMetricFactoryFactory implements Factory<DataUsageMetric.Factory> {
  private final PackageModule module;

  private final Provider<Clock> clockProvider;

  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  /**
   * With assertions disabled the asserts are skipped, so a null provider is only noticed when
   * get() dereferences it.
   */
  public PackageModule_ProvideDataUsageMetricFactoryFactory(
      PackageModule module,
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    assert module != null;
    this.module = module;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
  }

  @Override
  public DataUsageMetric.Factory get() {  
    // Arguments are evaluated left to right, so the clock is requested before the date helper. The
    // result is never null because the module method uses new.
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
