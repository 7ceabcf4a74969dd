// Plain stand-in for the ad SDK's ad loader: a splash request, answered on the main thread, gives a
// placeholder ad (load then render success), or a load failure when TTAdSdk.init was not called.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        // The slot and the timeout are ignored here, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TTAdSdk.initialised) {
                listener.onSplashLoadFail(new CSJAdError("ad sdk not initialised"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(ad);
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
