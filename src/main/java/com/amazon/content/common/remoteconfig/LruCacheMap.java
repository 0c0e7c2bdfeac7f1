package com.amazon.content.common.remoteconfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache map that ejects the eldest element once a max number of entries is exceeded. This class is not
 * thread-safe; care should be taken when multithreading.
 */
class LruCacheMap<K, V> extends LinkedHashMap<K, V> {
    private final int mMaxEntries;

    /**
     * Creates a new LRU map with an initial capacity of 10, load factor of 0.75, and is access-order oriented.
     *
     * @param maxEntries maximum number of entries a map can have before removing eldest element
     */
    public LruCacheMap(final int maxEntries) {
        // Access order is true, so reading an entry also makes it most recent, which makes
        // eviction least-recently-used.
        this(10, 0.75f, true, maxEntries);
    }

    /**
     * Creates a new LRU map with the given values required by {@link LinkedHashMap}'s ctor.
     *
     * @param initialCapacity initial capacity
     * @param loadFactor load factor, usually between 0 and 1
     * @param accessOrder whether this is access ordered or insertion ordered
     * @param maxEntries maximum number of entries a map can have before removing eldest element
     */
    public LruCacheMap(final int initialCapacity,
                       final float loadFactor,
                       final boolean accessOrder,
                       final int maxEntries) {
        super(initialCapacity, loadFactor, accessOrder);

        // Checked after super() because super() must come first. Zero and negative values are
        // rejected.
        if (maxEntries <= 0) {
            throw new IllegalArgumentException("The value of maxEntries must be positive.");
        }

        mMaxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each insertion and drops at most one entry. With
        // maxEntries 2: put a, put b, get a, put c evicts b.
        return size() > mMaxEntries;
    }
}
