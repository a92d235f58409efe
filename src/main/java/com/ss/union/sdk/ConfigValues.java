/*
 * Keeps one static map of integer settings, shared by all callers and replaced as a whole by
 * setValues.
 */
package com.ss.union.sdk;

import java.util.Map;

public class ConfigValues {
    private static Map<String, Integer> values;

    public static int getValue(String configKey) {
        if (values != null) {
            // Lookups unbox the value, so a key missing from a set map cannot return 0.
            return values.get(configKey);
        }
        // Before any map is set, every key reads as 0.
        return 0;
    }

    public static void setValues(Map<String, Integer> values) {
        ConfigValues.values = values;
    }
}
