package com.amazon.content.card.model.utils;

import com.amazon.content.card.model.Copyable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CopyUtils {
    /**
     * Performs a deep copy of a Copyable object.
     */
    public static <T extends Copyable> T copy(T other) {
        return other == null ? null : (T) other.copy();
    }

    /**
     * Copies a enum type object by using string-based access.
     */
    public static <T extends Enum<T>> T copyEnum(T other, Class<T> enumClass) {
        return other == null ? null : Enum.valueOf(enumClass, other.name());
    }

    /**
     * Performs a deep copy of a generic list containing Copyables to ensure item contents aren't
     * shared.
     */
    public static <T extends Copyable> List<T> copyList(List<T> other) {
        List<T> list;

        if (other == null) {
            list = null;
        } else {
            list = new ArrayList<T>(other.size());
            if (!other.isEmpty()) {
                for (T item : other) {
                    list.add(copy(item));
                }
            }
        }

        return list;
    }

    /**
     * Performs a shallow copy of a generic list of objects.
     */
    public static <T> List<T> copyGenericList(List<T> other) {
        ArrayList<T> list;

        if (other == null) {
            list = null;
        } else {
            list = new ArrayList<T>(other.size());
            list.addAll(other);
        }

        return list;
    }

    /**
     * Performs a deep copy of a generic map containing Copyables to ensure item contents aren't
     * shared.
     */
    public static <K, V extends Copyable> Map<K, V> copyMap(Map<K, V> other) {
        Map<K, V> map;

        if (other == null) {
            map = null;
        } else {
            map = new HashMap<K, V>(other.size());
            for (Map.Entry<K, V> entry : other.entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
        }

        return map;
    }

    private CopyUtils() {
        throw new AssertionError("No CopyUtils instances");
    }
}
