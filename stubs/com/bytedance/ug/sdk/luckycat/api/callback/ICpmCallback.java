// Plain stand-in for the reward SDK's cpm listener: the task page's video entry reports a cpm with
// extra data holding "rit".
package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

public interface ICpmCallback {
    void onCpmGet(int cpm, JSONObject extraData);

    void onError(int code, String message);
}
