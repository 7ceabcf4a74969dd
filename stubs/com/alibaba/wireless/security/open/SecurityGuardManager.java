/*
 * Plain stand-in for the security guard SDK's entry point: there is no security service here, so
 * getInstance only gives the one instance that UmidUtils checks for before asking for a token.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }
}
