/*
 * Replacement for the analytics SDK's Logger: errors go to android.util.Log.
 */
package com.alibaba.analytics.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "Analytics";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
