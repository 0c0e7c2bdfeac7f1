package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.map.SignInHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideSignInHelper for a {@code SignInHelper} on every get(); the module
 * method takes no inputs. The method is @Singleton: the component wraps this factory in
 * DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideSignInHelperFactory implements Factory<SignInHelper> {
  private final PackageModule module;

  public PackageModule_ProvideSignInHelperFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SignInHelper get() {
    return Preconditions.checkNotNull(
        module.provideSignInHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignInHelper> create(PackageModule module) {
    return new PackageModule_ProvideSignInHelperFactory(module);
  }
}
