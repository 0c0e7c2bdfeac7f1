/*
 * Dagger factory for the nested DealCardViewBinder.Factory. It keeps four providers, one for each
 * constructor argument of that class. Each get() pulls one value from every provider, in
 * constructor order, and builds a new Factory from them. This factory caches nothing itself, so
 * repeated get() calls produce separate instances unless the providers or their callers reuse
 * them.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.template.util.DealItemHelper;
import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory creates instances of {@link DealCardViewBinder.Factory} with parameters bound.
 */
public final class DealCardViewBinder_Factory_Factory implements Factory<DealCardViewBinder.Factory> {
  private final Provider<DealItemHelper> dealItemHelperProvider;

  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  /**
   * Typed as FrescoUrlTransformer because the target constructor asks for that exact class, not
   * the UrlTransformer interface.
   */
  private final Provider<FrescoUrlTransformer> urlTransformerProvider;

  public DealCardViewBinder_Factory_Factory(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    // The assertions run only when Java assertions are enabled; without them a null provider is
    // accepted here and fails with a NullPointerException in get().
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
  public DealCardViewBinder.Factory get() {
    // Arguments are passed in the order the Factory constructor declares them.
    return new DealCardViewBinder.Factory(
        dealItemHelperProvider.get(),
        deviceSettingsHelperProvider.get(),
        viewHelperProvider.get(),
        urlTransformerProvider.get());
  }

  /**
   * Static convenience with the same effect as calling the constructor, typed as the Factory
   * interface.
   */
  public static Factory<DealCardViewBinder.Factory> create(
      Provider<DealItemHelper> dealItemHelperProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    return new DealCardViewBinder_Factory_Factory(
        dealItemHelperProvider, deviceSettingsHelperProvider, viewHelperProvider, urlTransformerProvider);
  }
}
