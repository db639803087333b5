/*
 * Builds print content in a PrinterEngine and flushes it in chunks. Text and QR codes are added to
 * the current engine. After more than 20 commands, a feed or a bitmap, the content is printed
 * without a cut and a new engine takes its place. setCallback adds a blank line, prints with a cut
 * and reports success. The format flags are reset after each addText, so a format call affects
 * only the next line.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.jaltavo.printutils.exception.PrinterException;

import thermal.PrinterEngine;
import thermal.PrinterSdk;

import java.io.File;

/**
 * This printer is type of android thermal printer
 *
 * */
public class ThermalPrinter implements Printer2 {

    private PrinterEngine engine;
    private int commandCount = 0;
    private int fontHeight = 27;
    private int alignment = 0;
    private int density = 0;
    private boolean bold = false;
    private boolean underline = false;

    /**
     * Check the count of printer commands.
     * If over the count, print content to printer.
     *
     * */
    private void checkSaveLimit() {
        commandCount++;
        // The 21st command triggers a print of all 21 and a fresh engine with count 0.
        if (commandCount > 20) {
            /**
             * Print content to printer without paper cutting
             *
             * */
            engine.print(false);
            resetEngine();
        }
    }

    /**
     * Reset the print engine and commands count.
     *
     * */
    private void resetEngine() {
        this.engine = new PrinterEngine();
        this.commandCount = 0;
    }

    @Override
    public int setFontSize(int size) throws PrinterException {
        if (size > 3) {
            throw new PrinterException(3, "Invalid Format");
        }
        // Maps size 0 to 20, 2 to 38 and any other accepted size, including 3 and negatives, to
        // 27.
        fontHeight = (size == 0 ? 20 : (size == 2 ? 38 : 27));

        return 0;
    }

    @Override
    public int feedLine(int feed) {
        /**
         * Print current content to the printer
         * and reset the print engine.
         *
         * */
        this.engine.print(false);
        // Flushing first makes the feeds come after the content already added.
        this.resetEngine();
        for (int i = 0; i < feed; i++) {
            PrinterEngine.feedLine();
        }
        return 0;
    }

    @Override
    public int printBarcode(String info) {
        return 0;
    }

    @Override
    public int printScaledText(String text, int width){
        // The QR code is a square of width by width.
        this.engine.addBarcode(text, BarcodeFormat.QR_CODE, width, width);
        this.checkSaveLimit();
        return 0;
    }

    @Override
    public int addText(String receipt) {
        // Passes density, where setAlign stores its value, as the last argument.
        this.engine.addText(receipt, null, fontHeight, bold, underline, density);
        this.checkSaveLimit();
        resetFormat();
        return 0;
    }

    @Override
    public int setBold() {
        this.bold = true;
        return 0;
    }

    @Override
    public int init(Context context) {
        new PrinterSdk(context);
        this.resetEngine();
        return 0;
    }

    @Override
    public int setCallback(PrintCallback callback) throws PrinterException{
        // The blank line also counts as a command and can trigger a flush before the final cut
        // print.
        this.addText(" ");
        this.engine.print(true);
        /**
         * If no exception found,
         * consider as success.
         *
         * */
        if (callback != null) {
            // No failure is reported through the callback; success is assumed once print returns.
            callback.onSuccess("");
        }
        resetEngine();
        return 0;
    }

    @Override
    public int printLine(String text) throws PrinterException {
        this.printScaledText(text, 384);
        return 0;
    }


    @Override
    public int printImage(File file) throws PrinterException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), opt);
        // A file that does not decode gives null, which printBitmap ignores, so nothing prints.
        this.printBitmap(bmp);
        return 0;
    }

    @Override
    public int setAlign(int align) {
        // The value goes to density, which addText passes to the engine.
        this.density = align;
        return 0;
    }

    /**
     * Print a Bitmap object.
     *
     * */
    @Override
    public int printBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Pending text is printed before the image so it keeps its place in the order.
            if (commandCount > 0){
                engine.print(false);
                resetEngine();
            }
            engine.addImage(bitmap);
            this.engine.print(false);
            resetEngine();
        }
        return 0;
    }

    /**
     * Reset all text format flags.
     *
     * */
    public int resetFormat() {
        this.alignment = 0;
        this.density =0;
        this.bold = false;
        this.underline = false;
        // Restores the default height of 27.
        this.setFontSize(1);
        return 0;
    }
}
