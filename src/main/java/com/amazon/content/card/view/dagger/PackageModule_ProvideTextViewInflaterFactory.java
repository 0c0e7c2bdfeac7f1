/*
 * Produces TextViewInflater instances for injection. It collects three dependencies from stored
 * providers (the action executor, a DeviceSettingsHelper and a UnifiedCardInflaterFactory) and
 * passes them to provideTextViewInflater. The module builds a new inflater on each call, and this
 * class adds only a null check on the result.
 */
package com.amazon.content.card.view.dagger;

import com.amazon.content.card.view.model.action.ActionExecutor;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;
import com.amazon.content.card.view.template.viewinflater.UnifiedCardInflaterFactory;
import com.amazon.content.card.view.util.DeviceSettingsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideTextViewInflaterFactory implements Factory<TextViewInflater> {
  private final PackageModule module;
  private final Provider<ActionExecutor> actionExecutorProvider;
  /**
   * PackageModule has no provides method for this type; it reaches this class only through the
   * provider passed to the constructor.
   */
  private final Provider<DeviceSettingsHelper> deviceSettingsHelperProvider;
  private final Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider;

  public PackageModule_ProvideTextViewInflaterFactory(
      PackageModule module,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is stored and throws at
    // the first get().
    assert module != null;
    this.module = module;
    assert actionExecutorProvider != null;
    this.actionExecutorProvider = actionExecutorProvider;
    assert deviceSettingsHelperProvider != null;
    this.deviceSettingsHelperProvider = deviceSettingsHelperProvider;
    assert unifiedCardInflaterFactoryProvider != null;
    this.unifiedCardInflaterFactoryProvider = unifiedCardInflaterFactoryProvider;
  }

  @Override
  public TextViewInflater get() {  
    // Providers are queried in parameter order, executor first. The resulting inflater and its
    // UnifiedCardInflaterFactory are new on each call, while the executor follows the module's
    // singleton scope.
    return Preconditions.checkNotNull(
        module.provideTextViewInflater(actionExecutorProvider.get(), deviceSettingsHelperProvider.get(), unifiedCardInflaterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextViewInflater> create(
      PackageModule module,
      Provider<ActionExecutor> actionExecutorProvider,
      Provider<DeviceSettingsHelper> deviceSettingsHelperProvider,
      Provider<UnifiedCardInflaterFactory> unifiedCardInflaterFactoryProvider) {  
    return new PackageModule_ProvideTextViewInflaterFactory(module, actionExecutorProvider, deviceSettingsHelperProvider, unifiedCardInflaterFactoryProvider);
  }
}
