package com.amazon.alphawidget.dagger;

import com.amazon.alphawidget.provider.livecards.constraints.ConstraintManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideConstraintManager for a {@code ConstraintManager} on every get(); the
 * module method takes no inputs. The method is @Singleton: the component wraps this factory in
 * DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideConstraintManagerFactory
    implements Factory<ConstraintManager> {
  private final PackageModule module;

  public PackageModule_ProvideConstraintManagerFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ConstraintManager get() {
    return Preconditions.checkNotNull(
        module.provideConstraintManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConstraintManager> create(PackageModule module) {
    return new PackageModule_ProvideConstraintManagerFactory(module);
  }
}
