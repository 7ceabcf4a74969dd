// Plain stand-in for the drama SDK's draw feed params: keeps the detail config and the listeners
// the feed page calls; content and channel type and the close button do not apply to it.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    DPDramaDetailConfig config;
    IDPDramaListener dramaListener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams drawContentType(int type) {
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        return this;
    }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        this.config = config;
        return this;
    }

    public DPWidgetDrawParams dramaListener(IDPDramaListener listener) {
        this.dramaListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        this.adListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        return this;
    }
}
