/*
 * Supplies FullSizeImageCardRemoteViewsBuilder instances to Dagger. It keeps one Provider for each
 * of the builder's three constructor dependencies. On every get() it pulls a value from each
 * provider and passes them to the constructor in a fixed order: device settings, RemoteViews
 * helper, then image usage factory. Instances come from create() or the public constructor, and
 * the only state they hold is the stored providers.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullSizeImageCardRemoteViewsBuilder_Factory implements Factory<FullSizeImageCardRemoteViewsBuilder> {
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<RemoteViewsHelper> remoteViewsHelperProvider;

  private final Provider<ImageUsageFactory> imageUsageFactoryProvider;

  public FullSizeImageCardRemoteViewsBuilder_Factory(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and fails later with a NullPointerException inside get().
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert remoteViewsHelperProvider != null;
    this.remoteViewsHelperProvider = remoteViewsHelperProvider;
    assert imageUsageFactoryProvider != null;
    this.imageUsageFactoryProvider = imageUsageFactoryProvider;
  }

  @Override
  public FullSizeImageCardRemoteViewsBuilder get() {
    // Each call builds a new builder; whether its dependencies are also new depends on each
    // provider.
    return new FullSizeImageCardRemoteViewsBuilder(deviceSettingsHelperProvider.get(), remoteViewsHelperProvider.get(), imageUsageFactoryProvider.get());
  }

  public static Factory<FullSizeImageCardRemoteViewsBuilder> create(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    return new FullSizeImageCardRemoteViewsBuilder_Factory(deviceSettingsHelperProvider, remoteViewsHelperProvider, imageUsageFactoryProvider);
  }
}
