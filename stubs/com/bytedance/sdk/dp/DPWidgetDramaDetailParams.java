// Plain stand-in for the drama SDK's detail page params: the drama id, the episode and the config.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
    public long id;
    public int index;
    DPDramaDetailConfig config;

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
        this.config = config;
        return this;
    }
}
