// Stand-in for the maker's service-model helper that generated service models call from their
// hashCode and equals. Only the two members the models call.
package com.amazon.CoralAndroidClient.ClientBase;

import java.util.Arrays;

public final class Helper {
    private Helper() {
    }

    /**
     * A deep, null-safe hash of the given values (arrays are hashed by their contents).
     */
    public static int hash(Object... values) {
        return Arrays.deepHashCode(values);
    }

    /**
     * Deep, null-safe equality (arrays are compared by their contents).
     */
    public static boolean equals(Object a, Object b) {
        return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
    }
}
