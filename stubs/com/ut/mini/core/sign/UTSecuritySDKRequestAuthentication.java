/*
 * Replacement for the analytics SDK's UTSecuritySDKRequestAuthentication: signs uploads with the
 * security SDK; there are no uploads here, so it only takes the app key.
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

    public UTSecuritySDKRequestAuthentication(String appKey) {
    }
}
