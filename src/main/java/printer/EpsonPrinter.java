package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.jaltavo.printutils.exception.PrinterException;

import status.StatusListener;

import java.io.File;

/**
 * Printer2 on top of the Epos2 Printer. init has to run first: apart from printBarcode, every
 * method uses printer without checking it for null.
 */
public class EpsonPrinter implements Printer2 {

    private Printer printer = null;
    private Context context = null;
    /**
     * An empty StatusListener, handed to printer.setStatusChangeEventListener in init once the Printer has been built.
     */
    private StatusListener listener = new StatusListener() {
    };

/*
    check if printer is ready to accept data
*/
    private boolean isPrinterReady() {
        // Ready unless the status from printer.getStatus() reports Printer.FALSE for connection or for
        // online; any other value counts as ready.
        PrinterStatusInfo status;
        status = printer.getStatus();
        if (status.getConnection() == Printer.FALSE) {
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            return false;
        }
        return true;
    }
    @Override
    public int setAlign(int align) throws PrinterException {
        try {
            printer.addTextAlign(align);
        } catch (Epos2Exception e) {
            // Every Epos2Exception from a layout call becomes code 3 "Invalid Format", with the
            // original as cause.
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }

    @Override
    public int setFontSize(int size) throws PrinterException {
        try {
            // Only sizes 0, 1 and 2 change anything; other values are ignored and still return 0.
            if (size == 0) {
                printer.addTextSize(-2, -2);
            } else if(size == 1) {
                printer.addTextSize(1, 2);
            } else if(size == 2) {
                printer.addTextSize(2, 2);
            }
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }

    @Override
    public int feedLine(int feed) throws PrinterException {
        try {
            printer.addFeedLine(feed);
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }


    @Override
    public int printBarcode(String code) throws PrinterException {
        /*
        Check if printer has been initialized
         */
        if(printer == null) {
            throw new RuntimeException("printer not found");
        }
        try {
            /*
            Check if printer is connected to the device
             */
            if (!isPrinterReady()) {
                // When not ready, code goes to printer.connect with a "BT:" prefix and readiness is
                // checked again; printer.beginTransaction runs only if that second check passes, otherwise code 4
                // is thrown.
                printer.connect("BT:" + code, -2);
                if (isPrinterReady()) {
                    printer.beginTransaction();
                }else {
                    throw new PrinterException(4, "Connection Fail");
                }
            } else {
                printer.beginTransaction();
            }
        } catch (Epos2Exception e) {
            throw new PrinterException(4, "Connection Fail", e);
        }
        return 0;
    }

    @Override
    public int printScaledText(String text, int width) throws PrinterException {
        try {
            printer.addSymbol(text, 2, 9, width, -2, -2);
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }

    @Override
    public int addText(String receipt) throws PrinterException {
        try {
            printer.addText(receipt);
            // Each addText is followed by printer.addFeedLine(1), the same call feedLine makes with its
            // count.
            printer.addFeedLine(1);
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }

    @Override
    public int setBold() {
        // Bold has no effect on this printer; the call only returns 0.
        return 0;
    }

    @Override
    public int init(Context context) throws PrinterException {
        try {
            printer =   new Printer(
                    2,
                    3, context);

        } catch(Epos2Exception e) {
            throw new PrinterException(1, "Printer initialize failed", e);
        }
        // Reached only if the constructor succeeded; on failure printer and context keep their
        // earlier values.
        this.context = context;
        printer.setStatusChangeEventListener(listener);
        return 0;
    }

    @Override
    public int setCallback(PrintCallback callback) {
        // query the printer status
        printer.getStatus();
        return 0;
    }

    @Override
    public int printLine(String text) throws PrinterException {
        // Width 6 is passed straight through as the width argument of printScaledText.
        printScaledText(text, 6);
        return 0;
    }

    @Override
    public int printImage(File file) throws PrinterException {
        // decodeFile returns null when the file can't be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new PrinterException(3, "Invalid Format");
        }
        Bitmap cpy = Bitmap.createBitmap(bitmap);
        try {
            // The whole bitmap is passed: origin 0,0 with its own width and height.
            printer.addImage(cpy, 0, 0,
                                                cpy.getWidth(), cpy.getHeight(), 1,
                                                0, 0,
                    -2.0,
                                                2);
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) throws PrinterException {
        Bitmap cpy = Bitmap.createBitmap(bitmap);
        try {
            printer.addImage(cpy, 0, 0,
                    cpy.getWidth(), cpy.getHeight(), 1,
                    0, 0,
                    -2.0,
                    2);
        } catch (Epos2Exception e) {
            throw new PrinterException(3, "Invalid Format", e);
        }
        return 0;
    }
}
