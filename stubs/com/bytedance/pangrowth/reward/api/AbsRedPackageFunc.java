// Plain stand-in for the reward SDK's app hooks: the task page calls these for content and schemas.
package com.bytedance.pangrowth.reward.api;

import android.content.Context;

import com.bytedance.pangrowth.reward.DpSDKClickType;

import java.util.Map;

public abstract class AbsRedPackageFunc {
    public abstract void clickDPButton(Context context, DpSDKClickType type, Map<String, String> extraInfo);

    public abstract void clickMicroAppButton(Context context, String appId);

    /** Returns true when the app handled the schema itself. */
    public abstract boolean openSchema(Context context, String urlWithParams);
}
