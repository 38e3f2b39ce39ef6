/*
 * True only for a non-null string with at least one character.
 */
package com.dalvolin.tellal.util;

public class StringUtils {
    public static boolean isNotNullAndNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
