package com.amazon.alphawidget.dagger;

import com.amazon.content.card.view.template.viewbinder.ViewBinderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideViewBinderFactory for a {@code ViewBinderFactory} on every get(); the
 * module method takes no inputs. The method is @Singleton: the component wraps this factory in
 * DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideViewBinderFactoryFactory
    implements Factory<ViewBinderFactory> {
  private final PackageModule module;

  public PackageModule_ProvideViewBinderFactoryFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ViewBinderFactory get() {
    return Preconditions.checkNotNull(
        module.provideViewBinderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewBinderFactory> create(PackageModule module) {
    return new PackageModule_ProvideViewBinderFactoryFactory(module);
  }
}
