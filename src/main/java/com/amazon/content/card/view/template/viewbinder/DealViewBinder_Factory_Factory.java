/*
 * Supplies DealViewBinder.Factory instances through the Dagger Factory interface. It keeps one
 * Provider per constructor argument and, on each get, asks every provider for a value and passes
 * the four values in constructor order to a new DealViewBinder.Factory. get itself keeps no
 * instance, so any sharing of the result depends on the scope around this class.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DealViewBinder_Factory_Factory implements Factory<DealViewBinder.Factory> {
  /**
   * Providers are stored and only read in get, so each dependency is resolved when get is called,
   * not at construction.
   */
  private final Provider<DealItemHelper> dealItemHelperProvider;

  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<FrescoUrlTransformer> urlTransformerProvider;

  public DealViewBinder_Factory_Factory(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails at the first get.
    assert dealItemHelperProvider != null;
    this.dealItemHelperProvider = dealItemHelperProvider;
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
    assert urlTransformerProvider != null;
    this.urlTransformerProvider = urlTransformerProvider;
  }

  @Override
  public DealViewBinder.Factory get() {
    // Argument order matches the Factory constructor: deal helper, settings helper, view helper,
    // URL transformer.
    return new DealViewBinder.Factory(
        dealItemHelperProvider.get(),
        deviceSettingsHelperProvider.get(),
        viewHelperProvider.get(),
        urlTransformerProvider.get());
  }

  /**
   * Static shortcut with the same effect as the constructor, typed as the Dagger Factory
   * interface.
   */
  public static Factory<DealViewBinder.Factory> create(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    return new DealViewBinder_Factory_Factory(
        dealItemHelperProvider,
        deviceSettingsHelperProvider,
        viewHelperProvider,
        urlTransformerProvider);
  }
}
