// Plain stand-in for the ad SDK's entry point: remembers that init ran and hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static boolean initialised;

    public static void init(Context context) {
        initialised = true;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
