/*
 * Supplies FullSizeImageCardViewBinder.Factory instances through the Dagger Factory interface. It
 * holds one Provider for each of the three constructor arguments, and each get asks all three for
 * a value and builds a new Factory from them. get keeps no instance, so sharing depends on the
 * surrounding scope.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullSizeImageCardViewBinder_Factory_Factory implements Factory<FullSizeImageCardViewBinder.Factory> {
  /**
   * Providers are read only in get, so each dependency is resolved at call time.
   */
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<FrescoUrlTransformer> urlTransformerProvider;

  public FullSizeImageCardViewBinder_Factory_Factory(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    // Effective only with JVM assertions enabled; otherwise a null provider surfaces at the first
    // get.
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
    assert urlTransformerProvider != null;
    this.urlTransformerProvider = urlTransformerProvider;
  }

  @Override
  public FullSizeImageCardViewBinder.Factory get() {
    // Argument order matches the Factory constructor: settings helper, view helper, URL
    // transformer.
    return new FullSizeImageCardViewBinder.Factory(
        deviceSettingsHelperProvider.get(),
        viewHelperProvider.get(),
        urlTransformerProvider.get());
  }

  /**
   * Static shortcut equal to calling the constructor, returned as the Dagger Factory interface.
   */
  public static Factory<FullSizeImageCardViewBinder.Factory> create(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    return new FullSizeImageCardViewBinder_Factory_Factory(
        deviceSettingsHelperProvider, viewHelperProvider, urlTransformerProvider);
  }
}
