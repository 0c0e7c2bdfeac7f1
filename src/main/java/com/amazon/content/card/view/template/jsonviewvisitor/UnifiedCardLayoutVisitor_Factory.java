/*
 * Dagger Factory for UnifiedCardLayoutVisitor that keeps one Provider per constructor argument. It
 * calls all three providers on every get(), so each call yields a new visitor built from whatever
 * the providers return at that moment, and nothing is cached here.
 */
package com.amazon.content.card.view.template.jsonviewvisitor;

import android.util.DisplayMetrics;

import com.amazon.content.card.view.template.viewinflater.LinearLayoutViewInflater;
import com.amazon.content.card.view.template.viewinflater.TextViewInflater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedCardLayoutVisitor_Factory implements Factory<UnifiedCardLayoutVisitor> {
  private final Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider;

  private final Provider<TextViewInflater> textViewInflaterProvider;

  private final Provider<DisplayMetrics> displayMetricsProvider;

  public UnifiedCardLayoutVisitor_Factory(
      Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider,
      Provider<TextViewInflater> textViewInflaterProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    // These checks run only when JVM assertions are enabled. Without them a null provider is
    // stored, and the failure shows up later as a NullPointerException in get().
    assert linearLayoutViewInflaterProvider != null;
    this.linearLayoutViewInflaterProvider = linearLayoutViewInflaterProvider;
    assert textViewInflaterProvider != null;
    this.textViewInflaterProvider = textViewInflaterProvider;
    assert displayMetricsProvider != null;
    this.displayMetricsProvider = displayMetricsProvider;
  }

  @Override
  public UnifiedCardLayoutVisitor get() {
    return new UnifiedCardLayoutVisitor(
        linearLayoutViewInflaterProvider.get(),
        textViewInflaterProvider.get(),
        displayMetricsProvider.get());
  }

  /**
   * Static entry point that just wraps the constructor with the same three providers.
   */
  public static Factory<UnifiedCardLayoutVisitor> create(
      Provider<LinearLayoutViewInflater> linearLayoutViewInflaterProvider,
      Provider<TextViewInflater> textViewInflaterProvider,
      Provider<DisplayMetrics> displayMetricsProvider) {
    return new UnifiedCardLayoutVisitor_Factory(
        linearLayoutViewInflaterProvider, textViewInflaterProvider, displayMetricsProvider);
  }
}
