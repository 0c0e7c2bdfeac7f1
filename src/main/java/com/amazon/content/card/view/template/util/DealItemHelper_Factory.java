/*
 * Dagger factory for DealItemHelper that keeps one provider per constructor argument; each get()
 * pulls a formatter and a Resources instance from them and passes both to the helper's
 * constructor.
 */
package com.amazon.content.card.view.template.util;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory creates instances of {@link DealItemHelper} with parameters bound.
 */
public final class DealItemHelper_Factory implements Factory<DealItemHelper> {
  private final Provider<CurrencyDisplayFormatter> currencyDisplayFormatterProvider;

  private final Provider<Resources> resourcesProvider;

  public DealItemHelper_Factory(
      Provider<CurrencyDisplayFormatter> currencyDisplayFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and get() throws a NullPointerException when it uses it.
    assert currencyDisplayFormatterProvider != null;
    this.currencyDisplayFormatterProvider = currencyDisplayFormatterProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DealItemHelper get() {
    // A new helper is built on every call, and what its dependencies share depends on what the
    // providers return.
    return new DealItemHelper(
        currencyDisplayFormatterProvider.get(),
        resourcesProvider.get());
  }

  public static Factory<DealItemHelper> create(
      Provider<CurrencyDisplayFormatter> currencyDisplayFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // Static entry point with the same effect as the constructor, typed as the Factory interface.
    return new DealItemHelper_Factory(currencyDisplayFormatterProvider, resourcesProvider);
  }
}
