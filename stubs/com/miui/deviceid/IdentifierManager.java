/*
 * Plain stand-in for Xiaomi's device identifier library: a phone without the identifier service,
 * so it is not supported and gives no OAID.
 */
package com.miui.deviceid;

import android.content.Context;

public class IdentifierManager {

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
