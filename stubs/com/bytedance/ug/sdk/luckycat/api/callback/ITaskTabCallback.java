// Plain stand-in for the reward SDK's task page callback.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
    void onWebViewShow();

    void onClose();
}
