/*
 * Client side of a binder interface to a printer service. asInterface returns the local object
 * when the binder lives in this process; otherwise it returns a Proxy that marshals each call into
 * a Parcel, sends it with a per-method transaction code and reads back an int result. The argument
 * order in each proxy method must match what the service reads, or the remote side parses the
 * wrong fields. PrintConfig travels as a nullable Parcelable through ParcelWriter.
 */
package printservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {
    int printText(String text, int width, int height, int feedLength) throws RemoteException;
    int printWithConfig(String text, PrintConfig config) throws RemoteException;
    int feedPaper(int lines) throws RemoteException;

    abstract class ParcelWriter {
        /**
         * Writes a 1 before the object's fields, or a lone 0 for null, so the reader knows whether
         * a PrintConfig follows.
         */
        private static void writeParcelable(Parcel dest, Parcelable p, int parcelableFlags) {
            if (p != null) {
                dest.writeInt(1);
                p.writeToParcel(dest, parcelableFlags);
            } else {
                dest.writeInt(0);
            }
        }
    }

    public static abstract class Stub extends Binder implements IPrinterService {
        public static IPrinterService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null result means the binder is a local object registered under this
            // descriptor, so calls skip marshalling.
            IInterface iInterface = iBinder.queryLocalInterface("net.nyx.printerservice.print.IPrinterService");
            if (iInterface != null && iInterface instanceof IPrinterService) {
                return (IPrinterService) iInterface;
            }
            return new Stub.Proxy(iBinder);
        }

        private static class Proxy implements IPrinterService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int printText(String text, int width, int height, int feedLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The interface token goes first so the service can check that the call
                    // targets this interface before it reads the text, width, height and feed
                    // length.
                    _data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService");
                    _data.writeString(text);
                    _data.writeInt(width);
                    _data.writeInt(height);
                    _data.writeInt(feedLength);
                    // Code 10 must match the code the service assigns to printText; flags 0 makes
                    // this a blocking two-way call.
                    remote.transact(10, _data, _reply, 0);
                    // Rethrows any exception the service reported before the int result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int printWithConfig(String text, PrintConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService");
                    _data.writeString(text);
                    // A null config is sent as the 0 marker alone; code 7 below selects
                    // printWithConfig.
                    ParcelWriter.writeParcelable(_data, config, 0);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int feedPaper(int lines) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken("net.nyx.printerservice.print.IPrinterService");
                    // The value is already in the service's units; NyxPrinter multiplies by 80
                    // before calling.
                    _data.writeInt(lines);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
