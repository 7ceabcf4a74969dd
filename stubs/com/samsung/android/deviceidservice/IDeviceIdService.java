/*
 * Plain stand-in for Samsung's device id service interface (AIDL form): no such service is
 * installed here, so asInterface finds no local service and gives null.
 */
package com.samsung.android.deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdService {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static IDeviceIdService asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, not a generated AIDL proxy.
            return local instanceof IDeviceIdService ? (IDeviceIdService) local : null;
        }
    }
}
