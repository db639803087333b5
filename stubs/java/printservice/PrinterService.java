// Stand-in for the vendor's built-in print service (a device; not in the tree, no registry serves
// it). It accepts each job and reports success; the jobs started are kept in memory, one list of
// lines per job, readable through printed().
package printservice;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterService {

    private static final List<List<String>> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private final List<String> pending = new ArrayList<>();

    /** The jobs printed so far, oldest first, each as its lines. */
    public static List<List<String>> printed() {
        return new ArrayList<>(PRINTED);
    }

    public synchronized void feedLine(int lines) throws RemoteException {
        pending.add("feed " + lines);
    }

    public synchronized void printText(Bundle format, String text) throws RemoteException {
        pending.add("text " + format(format) + text);
    }

    public synchronized void printQrCode(Bundle format, String text) throws RemoteException {
        pending.add("qrcode " + format(format) + text);
    }

    public synchronized void printImage(Bundle format, byte[] image) throws RemoteException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        pending.add("image " + format(format) + options.outWidth + "x" + options.outHeight);
    }

    public void startPrint(PrinterCallbacks.ProgressCallback callback) throws RemoteException {
        synchronized (this) {
            PRINTED.add(new ArrayList<>(pending));
            pending.clear();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    private static String format(Bundle format) {
        StringBuilder out = new StringBuilder();
        if (format != null) {
            for (String key : new java.util.TreeSet<>(format.keySet())) {
                out.append(key).append('=').append(format.get(key)).append(' ');
            }
        }
        return out.toString();
    }
}
