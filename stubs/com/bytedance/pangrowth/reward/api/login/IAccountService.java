// Plain stand-in for the reward SDK's account hooks that the app implements.
package com.bytedance.pangrowth.reward.api.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowth.reward.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public interface IAccountService {
    boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> extraParams);

    void login(Context context, Map<String, String> extraParams, IRedLoginCallback callback);

    boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);
}
