package printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.Locale;

/**
 * The app's one printer: picks the back-end for the saved printer name (or the device maker when
 * none is saved), initialises it once, and passes every Printer2 call on to it.
 */
public class PrinterProxy implements Printer2 {
    private final Printer2 printer;

    public PrinterProxy(Printer2 printer) {
        this.printer = printer;
    }

    /**
     * Names are matched without case: Bluetooth printers by model (HPRT "HM-…", Epson "TM-…"),
     * terminals with a built-in printer by maker. Anything else is taken for the Newland terminal
     * that the app ships on.
     */
    public static Printer2 forName(String deviceName) {
        String name = deviceName == null ? "" : deviceName.toLowerCase(Locale.ROOT);
        if (name.contains("hprt") || name.startsWith("hm-")) {
            return new HprtPrinter();
        }
        if (name.contains("epson") || name.startsWith("tm-")) {
            return new EpsonPrinter();
        }
        if (name.contains("pax")) {
            return new PaxPrinter();
        }
        if (name.contains("nyx")) {
            return new NyxPrinter();
        }
        if (name.contains("thermal")) {
            return new ThermalPrinter();
        }
        if (name.contains("service")) {
            return new ServicePrinter();
        }
        return new NewlandPrinter();
    }

    public static PrinterProxy build(Context context, String deviceName) {
        PrinterProxy proxy = new PrinterProxy(forName(deviceName));
        proxy.init(context);
        return proxy;
    }

    public Printer2 getPrinter() {
        return printer;
    }

    @Override
    public int setFontSize(int size) {
        return printer.setFontSize(size);
    }

    @Override
    public int feedLine(int lines) {
        return printer.feedLine(lines);
    }

    @Override
    public int printBarcode(String text) {
        return printer.printBarcode(text);
    }

    @Override
    public int printScaledText(String text, int size) {
        return printer.printScaledText(text, size);
    }

    @Override
    public int addText(String text) {
        return printer.addText(text);
    }

    @Override
    public int setBold() {
        return printer.setBold();
    }

    @Override
    public int init(Context context) {
        return printer.init(context);
    }

    @Override
    public int setCallback(PrintCallback callback) {
        return printer.setCallback(callback);
    }

    @Override
    public int printLine(String text) {
        return printer.printLine(text);
    }

    @Override
    public int printImage(File file) {
        return printer.printImage(file);
    }

    @Override
    public int setAlign(int align) {
        return printer.setAlign(align);
    }

    @Override
    public int printBitmap(Bitmap bitmap) {
        return printer.printBitmap(bitmap);
    }
}
