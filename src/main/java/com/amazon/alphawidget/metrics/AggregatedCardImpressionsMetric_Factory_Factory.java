/*
 * Builds the nested AggregatedCardImpressionsMetric.Factory for Dagger from a Clock provider and a
 * DateAndTimeHelper provider. Every get() creates a fresh Factory. That Factory then reads the
 * clock and formats the time as an ISO 8601 timestamp for each metric it builds.
 */
package com.amazon.alphawidget.metrics;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AggregatedCardImpressionsMetric_Factory_Factory implements Factory<AggregatedCardImpressionsMetric.Factory> {
  private final Provider<Clock> clockProvider;
  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  public AggregatedCardImpressionsMetric_Factory_Factory(
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    assert clockProvider != null;
    this.clockProvider = clockProvider;  
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
  }
  
  @Override
  public AggregatedCardImpressionsMetric.Factory get() {  
    return new AggregatedCardImpressionsMetric.Factory(
        clockProvider.get(), dateAndTimeHelperProvider.get());
  }

  /**
   * create() only wraps the two providers; nothing is fetched from them until get() is called.
   */
  public static Factory<AggregatedCardImpressionsMetric.Factory> create(
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    return new AggregatedCardImpressionsMetric_Factory_Factory(clockProvider, dateAndTimeHelperProvider);
  }
}
