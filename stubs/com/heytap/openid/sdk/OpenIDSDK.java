/*
 * Plain stand-in for the OPPO / OnePlus OpenID SDK: a phone without the OpenID service, so it is
 * not supported and gives no OAID.
 */
package com.heytap.openid.sdk;

import android.content.Context;

public class OpenIDSDK {

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
