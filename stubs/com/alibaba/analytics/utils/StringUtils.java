/*
 * Replacement for the analytics SDK's StringUtils: the empty check its hit builders use.
 */
package com.alibaba.analytics.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
