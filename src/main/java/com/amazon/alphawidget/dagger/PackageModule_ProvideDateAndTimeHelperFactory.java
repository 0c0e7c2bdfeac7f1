package com.amazon.alphawidget.dagger;

import com.amazon.content.utils.DateAndTimeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks PackageModule.provideDateAndTimeHelper for a {@code DateAndTimeHelper} on every get(); the
 * module method takes no inputs. The method is @Singleton: the component wraps this factory in
 * DoubleCheck, which keeps the first result.
 */
public final class PackageModule_ProvideDateAndTimeHelperFactory
    implements Factory<DateAndTimeHelper> {
  private final PackageModule module;

  public PackageModule_ProvideDateAndTimeHelperFactory(PackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DateAndTimeHelper get() {
    return Preconditions.checkNotNull(
        module.provideDateAndTimeHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DateAndTimeHelper> create(PackageModule module) {
    return new PackageModule_ProvideDateAndTimeHelperFactory(module);
  }
}
