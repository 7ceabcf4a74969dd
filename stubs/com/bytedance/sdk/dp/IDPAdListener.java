// Plain stand-in for the drama SDK's ad listener: every callback does nothing unless overridden.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPAdListener {
    public void onDPAdRequest(Map<String, Object> data) {
    }

    public void onDPAdRequestSuccess(Map<String, Object> data) {
    }

    public void onDPAdRequestFail(int code, String msg, Map<String, Object> data) {
    }

    public void onDPAdFillFail(Map<String, Object> data) {
    }

    public void onDPAdShow(Map<String, Object> data) {
    }

    public void onDPAdPlayStart(Map<String, Object> data) {
    }

    public void onDPAdPlayPause(Map<String, Object> data) {
    }

    public void onDPAdPlayContinue(Map<String, Object> data) {
    }

    public void onDPAdPlayComplete(Map<String, Object> data) {
    }

    public void onDPAdClicked(Map<String, Object> data) {
    }

    public void onRewardVerify(Map<String, Object> data) {
    }

    public void onSkippedVideo(Map<String, Object> data) {
    }
}
