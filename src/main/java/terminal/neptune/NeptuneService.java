/*
 * Client-side binder interface for the Neptune service. asInterface returns a same-process
 * implementation directly or wraps a remote binder in Proxy. Each Proxy call writes the interface
 * token and its arguments into a Parcel and sends them with transact under its own code. It then
 * rethrows any remote exception and reads the boolean result as an int.
 */
package terminal.neptune;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NeptuneService extends IInterface {
    boolean isPackageAvailable(String packageName) throws RemoteException;

    boolean isSupported(int version, int maxLength) throws RemoteException;

    abstract class Stub extends Binder implements NeptuneService {
        public static NeptuneService asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
            if (iin != null && iin instanceof NeptuneService) {
                return (NeptuneService) iin;
            } else {
                return new Proxy(obj);
            }
        }

        private static class Proxy implements NeptuneService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isPackageAvailable(String packageName) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    _data.writeString(packageName);
                    // Transaction code 2 must match the service's numbering for this method. Flags
                    // 0 make it a two-way call that waits for the reply.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupported(int version, int maxLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.pax.neptunelite.serviceinterface.NeptuneLiteProvider");
                    // Parcel values are read back in write order, so version must come before
                    // maxLength.
                    _data.writeInt(version);
                    _data.writeInt(maxLength);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

}
