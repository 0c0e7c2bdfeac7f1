package com.amazon.alphawidget.dagger;

import com.amazon.content.card.view.template.remoteviewbuilder.RemoteViewsBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideRemoteViewsBuilderFactory for a {@code RemoteViewsBuilderFactory} on
 * every get(); the module method takes no inputs. The method is @Singleton: the component wraps
 * this factory in DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideRemoteViewsBuilderFactoryFactory
    implements Factory<RemoteViewsBuilderFactory> {
  private final PackageModule module;

  public PackageModule_ProvideRemoteViewsBuilderFactoryFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RemoteViewsBuilderFactory get() {
    return Preconditions.checkNotNull(
        module.provideRemoteViewsBuilderFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteViewsBuilderFactory> create(PackageModule module) {
    return new PackageModule_ProvideRemoteViewsBuilderFactoryFactory(module);
  }
}
