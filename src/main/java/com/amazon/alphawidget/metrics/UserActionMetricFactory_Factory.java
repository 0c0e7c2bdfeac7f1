/*
 * Builds UserActionMetricFactory instances for Dagger in two steps. get() first constructs the
 * object from the Clock and DateAndTimeHelper providers. It then passes the object to the
 * MembersInjector, so that fields or methods marked for injection are filled in. Each call yields
 * a new instance.
 */
package com.amazon.alphawidget.metrics;

import com.amazon.content.utils.Clock;
import com.amazon.content.utils.DateAndTimeHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserActionMetricFactory_Factory implements Factory<UserActionMetricFactory> {
  private final MembersInjector<UserActionMetricFactory> userActionMetricFactoryMembersInjector;
  private final Provider<Clock> clockProvider;
  private final Provider<DateAndTimeHelper> dateAndTimeHelperProvider;

  public UserActionMetricFactory_Factory(
      MembersInjector<UserActionMetricFactory> userActionMetricFactoryMembersInjector,
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    assert userActionMetricFactoryMembersInjector != null;
    this.userActionMetricFactoryMembersInjector = userActionMetricFactoryMembersInjector;  
    assert clockProvider != null;
    this.clockProvider = clockProvider;  
    assert dateAndTimeHelperProvider != null;
    this.dateAndTimeHelperProvider = dateAndTimeHelperProvider;
  }
  
  @Override
  public UserActionMetricFactory get() {  
    // Members are injected only after the constructor returns, so the constructor cannot rely on
    // them; injectMembers hands back the same instance it was given.
    return MembersInjectors.injectMembers(userActionMetricFactoryMembersInjector, new UserActionMetricFactory(
        clockProvider.get(), dateAndTimeHelperProvider.get()));
  }

  public static Factory<UserActionMetricFactory> create(
      MembersInjector<UserActionMetricFactory> userActionMetricFactoryMembersInjector,
      Provider<Clock> clockProvider,
      Provider<DateAndTimeHelper> dateAndTimeHelperProvider) {  
    return new UserActionMetricFactory_Factory(userActionMetricFactoryMembersInjector, clockProvider, dateAndTimeHelperProvider);
  }
}
