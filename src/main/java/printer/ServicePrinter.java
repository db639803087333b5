/*
 * Forwards each print call at once to a PrinterService obtained from PrinterServiceManager.
 * setFontSize, setBold and setAlign only put keys into a Bundle. The next addText, QR or image
 * call sends that Bundle and clears it, so a format applies to one item. setCallback starts the
 * service's print run and turns its finish or error callback into PrintCallback calls. init must
 * run first, because every call goes through service and params.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;

import com.jaltavo.printutils.exception.PrinterException;

import printservice.PrinterCallbacks;
import printservice.PrinterService;
import servicemanager.PrinterServiceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ServicePrinter implements Printer2 {
    private PrinterService service;
    private PrinterServiceManager serviceManager;
    /**
     * Format keys collect in params until the next print call clears them, so setFontSize, setBold
     * and setAlign affect only that one call. init must create it first.
     */
    private Bundle params;

    /**
     * Returns the whole file as bytes, or null when opening or reading fails; the stream is closed
     * in every case.
     */
    private byte[] readFileBytes(File F) {
        checkImageSize(F);
        FileInputStream fi = null;

        try {
            fi = new FileInputStream(F);
            // Sizes the buffer from available(), the bytes left in the stream, and reads it in one
            // call.
            byte[] data = new byte[fi.available()];
            fi.read(data);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

        }

        return null;
    }

    /**
     * Decodes the file only to take its width and height remainders modulo 8; a file that is no
     * image returns early.
     */
    private void checkImageSize(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int dw = w % 8;
        int dh = h % 8;

    }

    @Override
    public int setFontSize(int size) throws PrinterException {
        // Only sizes 0, 1 and 2 set a key; any other size leaves params unchanged.
        if (size == 0) {
            params.putInt("font", 0);
        } else if (size == 1) {
            params.putInt("font", 1);
        } else if (size == 2) {
            params.putInt("font", 2);
        }

        return 0;
    }

    @Override
    public int feedLine(int feed) throws PrinterException {
        try {
            // Does not touch params, so pending format keys carry past a feed to the next print
            // call.
            this.service.feedLine(feed);
        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }
        return 0;
    }

    @Override
    public int printBarcode(String info) throws PrinterException {
        return 0;
    }

    @Override
    public int printScaledText(String text, int width) throws PrinterException {
        try {
            // Forces centre alignment over any setAlign value, and width is sent as the expected
            // height.
            this.params.putInt("align", 1);
            this.params.putInt("expectedHeight", width);
            this.service.printQrCode(params, text);
            params.clear();

        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }
        return 0;
    }

    @Override
    public int addText(String receipt) throws PrinterException {
        try {
            // Sends the pending format keys with the text, then clears them.
            this.service.printText(params, receipt);
            params.clear();

        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }
        return 0;
    }

    @Override
    public int setBold() {
        this.params.putBoolean("bold", true);
        return 0;
    }

    @Override
    public int init(Context context) throws PrinterException {
        this.serviceManager = PrinterServiceManager.getInstance();
        this.service = serviceManager.getService();
        this.params = new Bundle();

        return 0;
    }

    @Override
    public int setCallback(final PrintCallback callback) throws PrinterException {
        try {
            // Printing starts here; error codes arrive as numbers and are passed on as strings, so
            // error 3 becomes "3".
            this.service.startPrint(new PrinterCallbacks.ProgressCallback() {
                @Override
                public void onFinish() {
                    if(callback != null){
                        callback.onSuccess("");
                    }
                }

                @Override
                public void onError(int error) {
                    if(callback != null){
                        callback.onError(error+"");
                    }
                }
            });
        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }

        return 0;
    }

    @Override
    public int printLine(String text) throws PrinterException {
        // Printed as a QR code with expected height 240.
        this.printScaledText(text, 240);
        return 0;
    }


    @Override
    public int printImage(File file) throws PrinterException {
        try {
            this.params.putInt("offset", 100);
            byte[] bitmapData = this.readFileBytes(file);
            // When the file cannot be read, nothing is printed but params is still cleared.
            if (bitmapData != null) {
                this.service.printImage(params, bitmapData);
            }
            params.clear();
        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }

        return 0;
    }

    @Override
    public int setAlign(int type)  throws PrinterException{
        if (type == 0) {
            this.params.putInt("align", 0);
        } else if (type == 1) {
            this.params.putInt("align", 1);
        } else if (type == 2) {
            this.params.putInt("align", 2);
        }

        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) throws PrinterException {
        try {
            this.params.putInt("offset", 100);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the bytes sent.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            this.service.printImage(params, out.toByteArray());
            params.clear();
        } catch (RemoteException ex) {
            throw new PrinterException(ex.toString());
        }

        return 0;
    }
}
