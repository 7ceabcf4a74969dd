/*
 * Plain stand-in for the Lenovo / ZUI OpenDeviceId library: a phone without the device id
 * service, so init never connects, it is not supported and gives no OAID.
 */
package com.zui.opendeviceidlibrary;

import android.content.Context;

public class OpenDeviceId {

    public interface CallBack<T> {
        void serviceConnected(T t, OpenDeviceId openDeviceId);
    }

    public void init(Context context, CallBack<String> callBack) {
    }

    public String getOAID() {
        return null;
    }

    public boolean isSupported() {
        return false;
    }
}
