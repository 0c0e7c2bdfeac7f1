/*
 * Builds TextViewInflater instances for Dagger. Each get() asks three providers for an
 * ActionExecutor, a DeviceSettingsHelper and a UnifiedCardInflaterFactory, and passes them to the
 * constructor in that order. It then applies the members injector to the new object. create wraps
 * the four dependencies into a factory without resolving any of them.
 */
package com.amazon.content.card.view.template.viewinflater;

import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.util.DeviceSettingsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TextViewInflater_Factory implements Factory<TextViewInflater> {
  private final MembersInjector<TextViewInflater> textViewInflaterMembersInjector;
  private final Provider<ActionExecutor> actionExecutorProvider;
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;
  private final Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider;

  public TextViewInflater_Factory(
      MembersInjector<TextViewInflater> textViewInflaterMembersInjector,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {
    // Checked only when Java assertions are enabled; otherwise a null argument is kept and only
    // shows up when get() dereferences it.
    assert textViewInflaterMembersInjector != null;
    this.textViewInflaterMembersInjector = textViewInflaterMembersInjector;
    assert actionExecutorProvider != null;
    this.actionExecutorProvider = actionExecutorProvider;
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert unifiedCardInflaterFactoryProvider != null;
    this.unifiedCardInflaterFactoryProvider = unifiedCardInflaterFactoryProvider;
  }

  @Override
  public TextViewInflater get() {
    // The argument order must match the TextViewInflater constructor: action executor first, then
    // the settings helper, then the view factory. Each call resolves the providers again.
    return MembersInjectors.injectMembers(
        textViewInflaterMembersInjector,
        new TextViewInflater(
            actionExecutorProvider.get(),
            deviceSettingsHelperProvider.get(),
            unifiedCardInflaterFactoryProvider.get()));
  }

  public static Factory<TextViewInflater> create(
      MembersInjector<TextViewInflater> textViewInflaterMembersInjector,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {
    return new TextViewInflater_Factory(
        textViewInflaterMembersInjector,
        actionExecutorProvider,
        deviceSettingsHelperProvider,
        unifiedCardInflaterFactoryProvider);
  }
}
