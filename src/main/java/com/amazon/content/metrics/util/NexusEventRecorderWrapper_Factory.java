/*
 * Builds a NexusEventRecorderWrapper around the NexusEventRecorder obtained from
 * nexusEventRecorderProvider, using the wrapper's @Inject constructor.
 */
package com.amazon.content.metrics.util;

import com.amazon.client.metrics.nexus.NexusEventRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NexusEventRecorderWrapper_Factory implements Factory<NexusEventRecorderWrapper> {
  private final Provider<NexusEventRecorder> nexusEventRecorderProvider;

  public NexusEventRecorderWrapper_Factory(Provider<NexusEventRecorder> nexusEventRecorderProvider) {  
    assert nexusEventRecorderProvider != null;
    this.nexusEventRecorderProvider = nexusEventRecorderProvider;
  }

  @Override
  public NexusEventRecorderWrapper get() {  
    // Each get() resolves the recorder and wraps it in a new wrapper. Two wrappers share one
    // recorder only if the provider returns the same instance twice.
    return new NexusEventRecorderWrapper(nexusEventRecorderProvider.get());
  }

  public static Factory<NexusEventRecorderWrapper> create(Provider<NexusEventRecorder> nexusEventRecorderProvider) {  
    return new NexusEventRecorderWrapper_Factory(nexusEventRecorderProvider);
  }
}
