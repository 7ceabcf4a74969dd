// Plain stand-in for the drama SDK's drama player listener: every callback does nothing unless
// overridden; isNeedBlock blocks nothing.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
    }

    public void onDPSeekTo(int position, long duration) {
    }

    public void onDPPageChange(int position, Map<String, Object> data) {
    }

    public void onDPVideoPlay(Map<String, Object> data) {
    }

    public void onDPVideoPause(Map<String, Object> data) {
    }

    public void onDPVideoContinue(Map<String, Object> data) {
    }

    public void onDPVideoCompletion(Map<String, Object> data) {
    }

    public void onDPVideoOver(Map<String, Object> data) {
    }

    public void onDPClose() {
    }

    public void onDPRequestStart(Map<String, Object> data) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> data) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> dramaList) {
    }

    public boolean isNeedBlock(DPDrama drama, int episode, Map<String, Object> data) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> data) {
    }

    public void onDramaSwitch(Map<String, Object> dramaData) {
    }

    public void onDramaGalleryShow(Map<String, Object> data) {
    }

    public void onDramaGalleryClick(Map<String, Object> dramaData) {
    }

    public void onRewardDialogShow(Map<String, Object> rewardData) {
    }

    public void onUnlockDialogAction(String action, Map<String, Object> data) {
    }
}
