// Host shim: stands in for the hidden Android framework interface com.android.internal.util.Predicate,
// which Fresco 1.3 links to (memory caches, ImagePipeline, AndroidPredicates) and which SDK 35, the
// Robolectric host here, no longer has; without it Fresco.initialize fails with NoClassDefFoundError.
package com.android.internal.util;

/**
 * A test on a value, as Fresco's callers use it.
 *
 * @param <T> the type of the values tested
 */
public interface Predicate<T> {
    /**
     * @param t the value to test
     * @return whether the value passes
     */
    boolean apply(T t);
}
