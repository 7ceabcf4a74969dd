/*
 * Plain stand-in for Huawei's open device identifier service interface (AIDL form): no such
 * service is installed here, so asInterface finds no local service and gives null.
 */
package com.uodis.opendevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static OpenDeviceIdentifierService asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, not a generated AIDL proxy.
            return local instanceof OpenDeviceIdentifierService ? (OpenDeviceIdentifierService) local : null;
        }
    }
}
