// Plain stand-in for the drama SDK's detail page config: the free and per-ad unlocked episode
// counts (every episode is free while freeSet was not called) and the detail page's listeners.
package com.bytedance.sdk.dp;

public class DPDramaDetailConfig {
    public long id;
    public int index;
    public IDPAdListener mAdListener;
    public IDPDramaListener mListener;
    /** Bottom padding of the detail page, in dp. */
    public int mBottomOffset;
    int free = Integer.MAX_VALUE;
    int lock = 1;

    public static DPDramaDetailConfig obtain(String mode) {
        return new DPDramaDetailConfig();
    }

    public DPDramaDetailConfig freeSet(int free) {
        this.free = free;
        return this;
    }

    public DPDramaDetailConfig lockSet(int lock) {
        this.lock = lock;
        return this;
    }
}
