// Stand-in for the Nyx terminal's print service (the vendor's own app on the device, bound as
// "net.nyx.printerservice.IPrinterService"; no registry serves it). It answers the binder calls
// the app sends (10 printText, 7 printWithConfig, 5 feedPaper) as the service reads them off the
// parcel, and keeps what it printed in memory, one entry per call, readable through printed().
package net.nyx.printerservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NyxPrinterServiceDevice extends Binder {

    public static final String DESCRIPTOR = "net.nyx.printerservice.print.IPrinterService";
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());

    /** What the printer printed, oldest first. */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 10 && code != 7 && code != 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 10: {
                String text = data.readString();
                int width = data.readInt();
                int height = data.readInt();
                int feedLength = data.readInt();
                PRINTED.add("text " + width + "x" + height + " feed " + feedLength + " " + text);
                break;
            }
            case 7: {
                String text = data.readString();
                String style = "";
                if (data.readInt() != 0) {
                    // PrintConfig as written: fontSize, bold, width/height scale, letter/line
                    // spacing, offsetX, offsetY, feedLength, flags, gray, text
                    int fontSize = data.readInt();
                    boolean bold = data.readByte() != 0;
                    for (int i = 0; i < 4; i++) {
                        data.readFloat();
                    }
                    data.readInt();
                    data.readInt();
                    int feedLength = data.readInt();
                    data.readInt();
                    int gray = data.readInt();
                    data.readString();
                    style = "size " + fontSize + (bold ? " bold" : "") + " gray " + gray
                            + " feed " + feedLength + " ";
                }
                PRINTED.add("text " + style + text);
                break;
            }
            default: {
                int length = data.readInt();
                if (length < 0) {
                    reply.writeException(new IllegalArgumentException("Negative feed " + length));
                    return true;
                }
                PRINTED.add("feed " + length);
            }
        }
        reply.writeNoException();
        reply.writeInt(0);
        return true;
    }
}
