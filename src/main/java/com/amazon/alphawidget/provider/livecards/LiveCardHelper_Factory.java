/*
 * Supplies LiveCardHelper instances for dependency injection. Each get() call takes a
 * ConstraintClosure and a RemoteConfigurationHelper from the stored providers and passes them to
 * the LiveCardHelper constructor, so every call returns a new helper.
 */
package com.amazon.alphawidget.provider.livecards;

import com.amazon.alphawidget.provider.livecards.constraints.ConstraintClosure;
import com.amazon.alphawidget.remoteconfig.RemoteConfiguration;
import com.amazon.content.common.remoteconfig.RemoteConfigurationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveCardHelper_Factory implements Factory<LiveCardHelper> {
  private final Provider<ConstraintClosure> constraintClosureProvider;

  private final Provider<RemoteConfigurationHelper<RemoteConfiguration>>
      remoteConfigurationHelperProvider;

  public LiveCardHelper_Factory(
      Provider<ConstraintClosure> constraintClosureProvider,
      Provider<RemoteConfigurationHelper<RemoteConfiguration>> remoteConfigurationHelperProvider) {
    // Assertions may be disabled at runtime, in which case a null provider is only detected when
    // get() dereferences it.
    assert constraintClosureProvider != null;
    this.constraintClosureProvider = constraintClosureProvider;
    assert remoteConfigurationHelperProvider != null;
    this.remoteConfigurationHelperProvider = remoteConfigurationHelperProvider;
  }

  @Override
  public LiveCardHelper get() {
    // The providers are queried again on every call, so whether helpers share a closure or
    // configuration helper depends on the providers' scoping.
    return new LiveCardHelper(
        constraintClosureProvider.get(), remoteConfigurationHelperProvider.get());
  }

  /**
   * Static creation method returning the factory through the Factory interface; it behaves the
   * same as the constructor.
   */
  public static Factory<LiveCardHelper> create(
      Provider<ConstraintClosure> constraintClosureProvider,
      Provider<RemoteConfigurationHelper<RemoteConfiguration>> remoteConfigurationHelperProvider) {
    return new LiveCardHelper_Factory(constraintClosureProvider, remoteConfigurationHelperProvider);
  }
}
