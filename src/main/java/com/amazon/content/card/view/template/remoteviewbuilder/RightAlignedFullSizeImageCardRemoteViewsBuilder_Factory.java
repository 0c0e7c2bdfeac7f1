/*
 * Supplies RightAlignedFullSizeImageCardRemoteViewsBuilder instances to Dagger. The factory holds
 * one Provider per constructor dependency. On each get() it pulls a value from every provider and
 * passes them to the package-visible constructor in the order device settings, RemoteViews helper,
 * image usage factory. Instances are made through create() or the public constructor, and the
 * three providers are their only state.
 */
package com.amazon.content.card.view.template.remoteviewbuilder;

import com.amazon.content.card.view.template.imageusage.ImageUsageFactory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.RemoteViewsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RightAlignedFullSizeImageCardRemoteViewsBuilder_Factory implements Factory<RightAlignedFullSizeImageCardRemoteViewsBuilder> {
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<RemoteViewsHelper> remoteViewsHelperProvider;

  private final Provider<ImageUsageFactory> imageUsageFactoryProvider;

  public RightAlignedFullSizeImageCardRemoteViewsBuilder_Factory(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    // These asserts are skipped unless the JVM runs with assertions enabled. A null provider would
    // otherwise be stored and throw a NullPointerException only when get() is called.
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert remoteViewsHelperProvider != null;
    this.remoteViewsHelperProvider = remoteViewsHelperProvider;
    assert imageUsageFactoryProvider != null;
    this.imageUsageFactoryProvider = imageUsageFactoryProvider;
  }

  @Override
  public RightAlignedFullSizeImageCardRemoteViewsBuilder get() {
    // Every call yields a new builder; how often the dependencies are recreated is up to each
    // provider.
    return new RightAlignedFullSizeImageCardRemoteViewsBuilder(deviceSettingsHelperProvider.get(), remoteViewsHelperProvider.get(), imageUsageFactoryProvider.get());
  }

  public static Factory<RightAlignedFullSizeImageCardRemoteViewsBuilder> create(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<RemoteViewsHelper> remoteViewsHelperProvider,
      Provider<ImageUsageFactory> imageUsageFactoryProvider) {
    return new RightAlignedFullSizeImageCardRemoteViewsBuilder_Factory(deviceSettingsHelperProvider, remoteViewsHelperProvider, imageUsageFactoryProvider);
  }
}
