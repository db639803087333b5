// Stand-in for the thermal-printer SDK's job builder (see PrinterSdk): collects text, barcodes and
// images, encoding barcodes with ZXing, and hands them to the printer on print().
package thermal;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.List;

public class PrinterEngine {

    private final List<String> commands = new ArrayList<>();

    public static void feedLine() {
        send("feed 1");
    }

    public void addText(String text, Typeface typeface, int height, boolean bold, boolean underline, int align) {
        commands.add("text " + height + (bold ? " bold" : "") + (underline ? " underline" : "")
                + " " + align + " " + text);
    }

    public void addBarcode(String content, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            commands.add("barcode " + format + " " + matrix.getWidth() + "x" + matrix.getHeight() + " " + content);
        } catch (WriterException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Cannot encode " + format + ": " + content, e);
        }
    }

    public void addImage(Bitmap bitmap) {
        commands.add("image " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void print(boolean cut) {
        for (String command : commands) {
            send(command);
        }
        commands.clear();
        if (cut) {
            send("cut");
        }
    }

    private static void send(String command) {
        if (!PrinterSdk.open) {
            throw new IllegalStateException("Printer SDK not initialised");
        }
        PrinterSdk.PRINTED.add(command);
    }
}
