/*
 * Obtains a device token from DeviceSecuritySDK and caches it in the static umid field and in
 * default preferences under KEY_UMID. getCachedUmid fills the field from preferences and then runs
 * the SDK initialisation. getUMID uses that cached value, or fetches a new one on a new thread,
 * stores it and passes it to the callback.
 */
package com.norveza.support.statistics.ut;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.dp.DeviceSecuritySDK;

public class UmidUtils {
    private static final String KEY_UMID = "key_sp_umid";
    /**
     * Volatile because the background thread in getUMID writes it while other threads read it.
     */
    private static volatile String umid = "";

    public static String getCachedUmid() {
        // Reloads from preferences when the field is empty or holds the fixed all-zero string.
        // initUMID then runs on the calling thread, and its result is not stored.
        if (TextUtils.isEmpty(umid) || TextUtils.equals("000000000000000000000000", umid)) {
            umid = SpUtils.getString(SpUtils.SP_DEFAULT, KEY_UMID, "");
        }
        initUMID();
        return umid;
    }

    public static void getUMID(ResultCallback callback) {
        // 优先尝试获取缓存
        getCachedUmid();
        boolean needInit = TextUtils.isEmpty(umid);
        if (needInit) {
            // Here the callback runs on the new thread, but in the else branch it runs on the
            // caller's thread. An empty result from initUMID is still written to preferences.
            new Thread(() -> {
                umid = initUMID();
                SpUtils.setString(SpUtils.SP_DEFAULT, KEY_UMID, umid);
                if (callback != null) {
                    callback.onResult(umid);
                }
            }).start();
        } else {
            if (callback != null) {
                callback.onResult(umid);
            }
        }
    }

    private static final String appKey = "YOUR_APP_KEY";

    private static String initUMID() {
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppConfig.getContext());
            if (securityGuardManager != null) {
                DeviceSecuritySDK umidInstance = DeviceSecuritySDK.getInstance(AppConfig.getContext());
                // The environment selects the second initSync argument: 0 for release, 1 for
                // pre-release and 2 for any other value.
                if (AppConfig.getAppEnv() == AppConfig.ENV_RELEASE) {
                    umidInstance.initSync(appKey, 0, null);
                } else if (AppConfig.getAppEnv() == AppConfig.ENV_PRE_RELEASE) {
                    umidInstance.initSync(appKey, 1, null);
                } else {
                    umidInstance.initSync(appKey, 2, null);
                }
                return umidInstance.getSecurityToken();
            }
        } catch (Exception e) {
            Log.i("wangyitoken", "shibai");
            e.printStackTrace();
        }
        return "";
    }

}
