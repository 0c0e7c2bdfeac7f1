/*
 * Dagger Factory for DealRemoteViewsBuilder, with one Provider per dependency. Every get() asks
 * all four providers afresh and builds a new builder from their results. The static create method
 * and the constructor take the same providers, so either can be used to wire it.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealRemoteViewsBuilder_Factory implements Factory<DealRemoteViewsBuilder> {
  private final Provider<DealItemHelper> dealItemHelperProvider;

  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<RemoteViewsHelper> remoteViewsHelperProvider;

  private final Provider<ImageUsageFactory> imageUsageFactoryProvider;

  public DealRemoteViewsBuilder_Factory(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    // These are plain Java assert statements, so they stop a null provider only when assertions
    // are enabled. Otherwise the null surfaces as a NullPointerException on the first get().
    assert dealItemHelperProvider != null;
    this.dealItemHelperProvider = dealItemHelperProvider;
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert remoteViewsHelperProvider != null;
    this.remoteViewsHelperProvider = remoteViewsHelperProvider;
    assert imageUsageFactoryProvider != null;
    this.imageUsageFactoryProvider = imageUsageFactoryProvider;
  }

  @Override
  public DealRemoteViewsBuilder get() {
    // Arguments follow the builder's constructor order. Each provider has a distinct type, so
    // swapping two of them would not compile, which guards that order.
    return new DealRemoteViewsBuilder(
        dealItemHelperProvider.get(),
        deviceSettingsHelperProvider.get(),
        remoteViewsHelperProvider.get(),
        imageUsageFactoryProvider.get());
  }

  /**
   * Returns the factory typed as the Factory interface rather than as the concrete class.
   */
  public static Factory<DealRemoteViewsBuilder> create(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    return new DealRemoteViewsBuilder_Factory(
        dealItemHelperProvider,
        deviceSettingsHelperProvider,
        remoteViewsHelperProvider,
        imageUsageFactoryProvider);
  }
}
