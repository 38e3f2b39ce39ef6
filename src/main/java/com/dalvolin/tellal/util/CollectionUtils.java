/*
 * Checks membership with equals over an array or a collection. A null value is never found, even
 * when the container holds null.
 */
package com.dalvolin.tellal.util;

import java.util.Collection;

public class CollectionUtils {

    public static <T> boolean in(T value, T[] array) {
        if (value == null) {
            return false;
        }
        // With a non-null value, a null array throws NullPointerException.
        for (final T e : array) {
            if (value.equals(e)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean in(T value, Collection<T> collection) {
        if (value == null) {
            return false;
        }
        for (T e : collection) {
            if (value.equals(e)) {
                return true;
            }
        }
        return false;
    }

}
