/*
 * Binder interface with one remote call, e0, which sends an IBinder to another process and gets an
 * int back. asInterface returns the local implementation when the binder lives in this process,
 * and otherwise wraps it in a Proxy that marshals the call into Parcels.
 */
package app.payment.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceProvide extends IInterface {
    int e0(IBinder binder) throws RemoteException;

    public abstract static class Stub extends Binder implements DeviceProvide {

        public static DeviceProvide asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A local object is found only when attachInterface registered this same
                // descriptor on the binder.
                IInterface localInterface = binder.queryLocalInterface("com.sunmi.pay.hardware.aidl.DeviceProvide");
                if (localInterface != null && localInterface instanceof DeviceProvide) {
                    return (DeviceProvide) localInterface;
                } else {
                    return new DeviceProvide.Stub.Proxy(binder);
                }
            }
        }

        private static class Proxy implements DeviceProvide {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int e0(IBinder device) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.sunmi.pay.hardware.aidl.DeviceProvide");
                    data.writeStrongBinder(device);
                    // Code 6 with flag 0 makes a blocking two-way call, and the receiving stub
                    // must dispatch on the same code.
                    remote.transact(6, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the int
                    // is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
