package com.amazon.content.card.model.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Provides utility methods for Maps.
 */
public final class MapUtils {
    /**
     * Returns true if both maps are the same instance, or are non-null, of equal size and hold
     * deeply equal values for every key; false if not.
     */
    public static boolean deepEquals(Map<?,?> m1, Map<?,?> m2) {
        boolean result = true;

        if (m1 != m2) {
            if (m1 == null || m2 == null || m1.size() != m2.size()) {
                result = false;
            } else {
                for (Map.Entry<?, ?> entry : m1.entrySet()) {
                    Object this_elem = entry.getValue();
                    Object that_elem = m2.get(entry.getKey());
                    if (!Objects.deepEquals(this_elem, that_elem)
                            || (that_elem == null && !m2.containsKey(entry.getKey()))) {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Generates the hash code for a Map. There is no guarantee that this method will
     * return the same result as "new HashMap<Object, Object>(aMap).hashCode()".
     */
    public static int hashCode(Map<?,?> map) {
        if (map == null) {
            return 0;
        }

        int result = 0;

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            int elemHash;
            if (value == null) {
                elemHash = 0;
            } else if (value instanceof boolean[]) {
                elemHash = Arrays.hashCode((boolean[]) value);
            } else if (value instanceof byte[]) {
                elemHash = Arrays.hashCode((byte[]) value);
            } else if (value instanceof char[]) {
                elemHash = Arrays.hashCode((char[]) value);
            } else if (value instanceof double[]) {
                elemHash = Arrays.hashCode((double[]) value);
            } else if (value instanceof float[]) {
                elemHash = Arrays.hashCode((float[]) value);
            } else if (value instanceof int[]) {
                elemHash = Arrays.hashCode((int[]) value);
            } else if (value instanceof long[]) {
                elemHash = Arrays.hashCode((long[]) value);
            } else if (value instanceof short[]) {
                elemHash = Arrays.hashCode((short[]) value);
            } else if (value instanceof Object[]) {
                elemHash = Arrays.hashCode((Object[]) value);
            } else {
                elemHash = value.hashCode();
            }
            result += (Objects.hashCode(entry.getKey()) ^ elemHash);
        }

        return result;
    }

    private MapUtils() {
        throw new AssertionError("No Maps instances");
    }
}
