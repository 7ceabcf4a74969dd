// Plain stand-in for the ad SDK's splash ad: a solid placeholder view with the word 广告. Once shown
// in a window it reports the show, a tap reports a click, and after a 3 s countdown it closes with
// close type 2.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd {
    private static final long COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private SplashAdListener listener;
    private boolean shown;

    CSJSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告");
        view.setTextSize(40);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                // Posted, so a listener set right after showSplashView still hears the show.
                handler.post(() -> {
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                });
                handler.postDelayed(() -> {
                    if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 2);
                }, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always 2 here, unlike the SDK, which gives the loaded ad's own interaction type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * The listener is dropped here; the SDK reports an app-download ad's progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
    }
}
