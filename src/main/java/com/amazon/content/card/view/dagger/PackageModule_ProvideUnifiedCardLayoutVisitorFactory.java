/*
 * Supplies a UnifiedCardLayoutVisitor by calling PackageModule.provideUnifiedCardLayoutVisitor
 * with a LinearLayoutViewInflater, a TextViewInflater and DisplayMetrics, each taken from its own
 * provider. Every get call resolves all three providers and calls the module again, so whether
 * instances are shared is up to those providers and the module. The static create method only
 * wraps the constructor.
 */
package com.amazon.content.card.view.dagger;

import android.util.DisplayMetrics;

import com.amazon.content.card.view.template.jsonviewvisitor.UnifiedCardLayoutVisitor;
import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageModule_ProvideUnifiedCardLayoutVisitorFactory
    implements Factory<UnifiedCardLayoutVisitor> {
  private final PackageModule module;

  private final Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider;

  private final Provider<TextViewInflater> textViewInflaterProvider;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public PackageModule_ProvideUnifiedCardLayoutVisitorFactory(
      PackageModule module,
      Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider,
      Provider<TextViewInflater> textViewInflaterProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    // The asserts fire only with assertions enabled; without them a null provider is kept and
    // shows up as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert linearLayoutViewInflaterProvider != null;
    this.linearLayoutViewInflaterProvider = linearLayoutViewInflaterProvider;
    assert textViewInflaterProvider != null;
    this.textViewInflaterProvider = textViewInflaterProvider;
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public UnifiedCardLayoutVisitor get() {
    // Arguments are evaluated left to right, so the three providers are asked in this order before
    // the module runs, and a null visitor is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUnifiedCardLayoutVisitor(
            linearLayoutViewInflaterProvider.get(),
            textViewInflaterProvider.get(),
            displayMetricsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnifiedCardLayoutVisitor> create(
      PackageModule module,
      Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider,
      Provider<TextViewInflater> textViewInflaterProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new PackageModule_ProvideUnifiedCardLayoutVisitorFactory(
        module,
        linearLayoutViewInflaterProvider,
        textViewInflaterProvider,
        displayMetricsProvider);
  }
}
