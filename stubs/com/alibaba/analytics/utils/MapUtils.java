/*
 * Replacement for the analytics SDK's MapUtils: a copy of a hit map with URL-encoded values.
 */
package com.alibaba.analytics.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    public static Map<String, String> convertToUrlEncodedMap(Map<String, String> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(entry.getKey(), entry.getValue() == null ? null : Uri.encode(entry.getValue()));
        }
        return result;
    }
}
