// Stand-in for the HPRT Bluetooth printer SDK (a device; no registry serves it). PortOpen on a
// "Bluetooth,<address>" port always succeeds; what is sent while the port is open is kept in
// memory, one entry per command, readable through printed(), instead of going to paper.
package HPRTAndroidSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HPRTPrinterHelper {

    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private static String port;
    private static int justification;

    public HPRTPrinterHelper(Context context, String printerName) {
    }

    /** What the printer was given to print, oldest first. */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    /**
     * Only the port string's form is checked and no Bluetooth connection is made, whereas the SDK
     * connects to the printer at that address.
     */
    public static int PortOpen(String portSetting) throws Exception {
        if (portSetting == null || !portSetting.startsWith("Bluetooth,")
                || portSetting.length() == "Bluetooth,".length()) {
            throw new Exception("Invalid port: " + portSetting);
        }
        port = portSetting;
        return 0;
    }

    public static boolean PortClose() throws Exception {
        port = null;
        return true;
    }

    public static boolean IsOpened() {
        return port != null;
    }

    public static int Initialize() throws Exception {
        justification = 0;
        return 0;
    }

    public static int WriteData(byte[] data) throws Exception {
        return send("data " + new String(data, StandardCharsets.ISO_8859_1));
    }

    public static int PrintText(String text, int alignment, int attribute, int textSize) throws Exception {
        return send("text " + alignment + " " + attribute + " " + textSize + " " + text);
    }

    public static int PrintAndFeedNLine(byte lines) throws Exception {
        return send("feed " + (lines & 0xFF));
    }

    public static int SetJustification(int justification) throws Exception {
        HPRTPrinterHelper.justification = justification;
        return 0;
    }

    public static int PrintBitmap(Bitmap bitmap, byte type, byte light, int size) throws Exception {
        if (bitmap == null) {
            throw new Exception("No bitmap");
        }
        return send("bitmap " + justification + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static int PrintImage(String path, byte type, byte light, int size) throws Exception {
        if (!new File(path).isFile()) {
            throw new Exception("No image file: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return send("image " + justification + " " + options.outWidth + "x" + options.outHeight);
    }

    /**
     * The height is ignored and nothing is recorded, as with width and HRI position below, whereas
     * the SDK sends these settings to the printer.
     */
    public static int SetBarcodeHeight(byte height) throws Exception {
        return 0;
    }

    public static int SetBarcodeWidth(byte width) throws Exception {
        return 0;
    }

    public static int SetHRIPosition(byte position) throws Exception {
        return 0;
    }

    public static int PrintBarCode(int type, String data) throws Exception {
        return send("barcode " + justification + " " + type + " " + data);
    }

    /**
     * Size and error level are ignored here, whereas the SDK uses them to size the code and set
     * its error correction.
     */
    public static int PrintQRCode(String data, int size, int errorLevel, int justification) throws Exception {
        return send("qrcode " + justification + " " + data);
    }

    private static int send(String command) throws Exception {
        if (port == null) {
            throw new Exception("Port is not open");
        }
        PRINTED.add(command);
        return 0;
    }
}
