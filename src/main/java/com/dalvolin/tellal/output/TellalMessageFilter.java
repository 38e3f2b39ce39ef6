/*
 * Decides from a message's fields whether a processor handles it; time and dynamic parameters
 * aren't passed.
 */
package com.dalvolin.tellal.output;

@FunctionalInterface
public interface TellalMessageFilter {
    boolean doFilter(String owner, String type, String tag, Integer id, Integer level, Integer severity, String message);
}
