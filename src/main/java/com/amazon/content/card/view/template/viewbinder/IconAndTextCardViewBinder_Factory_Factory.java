/*
 * Supplies IconAndTextCardViewBinder.Factory instances through the Dagger Factory interface. It
 * holds a Provider for each of the three constructor arguments; every get asks each one for a
 * value and builds a new Factory. Nothing is cached here, so sharing depends on the surrounding
 * scope.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconAndTextCardViewBinder_Factory_Factory implements Factory<IconAndTextCardViewBinder.Factory> {
  /**
   * Providers are read only in get, so dependencies are resolved at call time.
   */
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<FrescoUrlTransformer> urlTransformerProvider;

  public IconAndTextCardViewBinder_Factory_Factory(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails at the first
    // get.
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
    assert urlTransformerProvider != null;
    this.urlTransformerProvider = urlTransformerProvider;
  }

  @Override
  public IconAndTextCardViewBinder.Factory get() {
    // Argument order matches the Factory constructor: settings helper, view helper, URL
    // transformer.
    return new IconAndTextCardViewBinder.Factory(
        deviceSettingsHelperProvider.get(),
        viewHelperProvider.get(),
        urlTransformerProvider.get());
  }

  /**
   * Static shortcut equal to the constructor, typed as the Dagger Factory interface.
   */
  public static Factory<IconAndTextCardViewBinder.Factory> create(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    return new IconAndTextCardViewBinder_Factory_Factory(
        deviceSettingsHelperProvider, viewHelperProvider, urlTransformerProvider);
  }
}
