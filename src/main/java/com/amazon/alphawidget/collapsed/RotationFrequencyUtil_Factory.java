/*
 * Builds RotationFrequencyUtil instances for Dagger: each get() constructs one from a freshly
 * provided MetricRecorder, then runs the members injector on it before returning it. Both
 * dependencies are held as providers, so nothing is resolved until get() is called.
 */
package com.amazon.alphawidget.collapsed;

import com.amazon.content.utils.metrics.MetricRecorder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RotationFrequencyUtil_Factory implements Factory<RotationFrequencyUtil> {
  private final MembersInjector<RotationFrequencyUtil> rotationFrequencyUtilMembersInjector;

  private final Provider<MetricRecorder> metricRecorderProvider;

  public RotationFrequencyUtil_Factory(
      MembersInjector<RotationFrequencyUtil> rotationFrequencyUtilMembersInjector,
      Provider<MetricRecorder> metricRecorderProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and the failure shows up at the first get().
    assert rotationFrequencyUtilMembersInjector != null;
    this.rotationFrequencyUtilMembersInjector = rotationFrequencyUtilMembersInjector;
    assert metricRecorderProvider != null;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
  public RotationFrequencyUtil get() {
    // Constructor injection happens first, so members injection works on a fully constructed
    // object, and injectMembers hands back that same instance.
    return MembersInjectors.injectMembers(
        rotationFrequencyUtilMembersInjector,
        new RotationFrequencyUtil(metricRecorderProvider.get()));
  }

  public static Factory<RotationFrequencyUtil> create(
      MembersInjector<RotationFrequencyUtil> rotationFrequencyUtilMembersInjector,
      Provider<MetricRecorder> metricRecorderProvider) {
    return new RotationFrequencyUtil_Factory(
        rotationFrequencyUtilMembersInjector, metricRecorderProvider);
  }
}
