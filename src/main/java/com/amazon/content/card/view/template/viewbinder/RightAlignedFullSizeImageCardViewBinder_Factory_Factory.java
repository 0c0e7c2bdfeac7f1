/*
 * Supplies RightAlignedFullSizeImageCardViewBinder.Factory instances to Dagger. It keeps one
 * provider per constructor argument of that Factory. Each get() asks every provider for a value
 * and builds a new Factory from them, so whether instances are shared depends on the scope applied
 * around this class. create is a static shortcut to the constructor.
 */
package com.amazon.content.card.view.template.viewbinder;

import com.amazon.content.card.view.transformer.FrescoUrlTransformer;
import com.amazon.content.card.view.util.DeviceSettingsHelper;
import com.amazon.content.card.view.util.ViewHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RightAlignedFullSizeImageCardViewBinder_Factory_Factory implements Factory<RightAlignedFullSizeImageCardViewBinder.Factory> {
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<FrescoUrlTransformer> urlTransformerProvider;

  public RightAlignedFullSizeImageCardViewBinder_Factory_Factory(
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<FrescoUrlTransformer> urlTransformerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails at the first get().
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert viewHelperProvider != null;
    this.viewHelperProvider = viewHelperProvider;
    assert urlTransformerProvider != null;
    this.urlTransformerProvider = urlTransformerProvider;
  }

  @Override
  public RightAlignedFullSizeImageCardViewBinder.Factory get() {
    // A new Factory on every call, built from whatever each provider returns at that moment.
    return new RightAlignedFullSizeImageCardViewBinder.Factory(deviceSettingsHelperProvider.get(), viewHelperProvider.get(), urlTransformerProvider.get());  }

  public static Factory<RightAlignedFullSizeImageCardViewBinder.Factory> create(Provider<DeviceSettingsHelper> deviceSettingsHelperProvider, Provider<ViewHelper> viewHelperProvider, Provider<FrescoUrlTransformer> urlTransformerProvider) {  
    return new RightAlignedFullSizeImageCardViewBinder_Factory_Factory(deviceSettingsHelperProvider, viewHelperProvider, urlTransformerProvider);
  }
}
