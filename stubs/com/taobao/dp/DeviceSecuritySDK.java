/*
 * Plain stand-in for the device security SDK (UMID): no security service here; the token is
 * derived from this device's id (Settings.Secure.ANDROID_ID), hashed, so it stays the same for
 * the device.
 */
package com.taobao.dp;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceSecuritySDK {

    private static DeviceSecuritySDK sInstance;

    private final Context mContext;

    private DeviceSecuritySDK(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceSecuritySDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceSecuritySDK(context);
        }
        return sInstance;
    }

    /**
     * Nothing to start here; the listener is not called.
     */
    public void initSync(String appKey, int env, Object listener) {
    }

    /**
     * 24 hex characters of the SHA-256 of the device's ANDROID_ID.
     */
    public String getSecurityToken() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((androidId == null ? "" : androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                token.append(String.format("%02x", digest[i]));
            }
            return token.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
