/*
 * Prints by building a page of text lines and rendering it through a PageBuilder at a fixed width
 * of 384, one page per feedLine or addText call. Font size, alignment and bold are fields that
 * persist across calls until an empty or null addText resets them. init must run first, because it
 * creates the PageBuilder that every rendering call uses. A failure there or during rendering
 * surfaces as PrinterException.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltavo.printutils.exception.PrinterException;
import com.pax.dal.exceptions.PrinterDevException;
import com.pax.gl.page.IPage;
import device.neptune.NeptuneConnector;
import pages.PageBuilder;

import java.io.File;

public class PaxPrinter implements Printer2 {
    private final int width = 384;
    private int fontSize = 20;
    private int align = 0;  // 0: left, 1: center, 2: right
    private boolean bold = false;

    private PageBuilder pageBuilder;

    @Override
    public int setFontSize(int fontSize) {
        // Step 0 gives 15, step 1 gives 20, and any other value gives 25.
        this.fontSize = fontSize == 0 ? 15 : fontSize == 1 ? 20 : 25;
        return 0;
    }

    @Override
    public int feedLine(int lines) {
        try {
            // Keeps the PrinterDevException handler valid for the compiler.
            if (false) {
                throw (PrinterDevException) null;
            }
            IPage page = pageBuilder.createPage();
            // Each blank line is a single space unit, so feedLine(3) renders a page three lines
            // tall; zero or a negative count renders a page with no lines.
            for (int i = 0; i < lines; i++) {
                page.addLine().addUnit(" ", this.fontSize, IPage.EAlign.LEFT, 0);
            }
            pageBuilder.renderPage(page, width);
        } catch (PrinterDevException e) {
            throw new PrinterException("feedLine failed");
        }
        return 0;
    }

    @Override
    public int printBarcode(String text) {
        return 0;
    }

    @Override
    public int printScaledText(String text, int size) {
        return 0;
    }

    @Override
    public int addText(String text) {
        // Null or empty text prints nothing and restores the default style instead.
        if (text == null || text.isEmpty()) {
            reset();
            return 0;
        }
        try {
            // Keeps the PrinterDevException handler valid for the compiler.
            if (false) {
                throw (PrinterDevException) null;
            }
            // Any align value other than 0 or 1 falls back to RIGHT.
            IPage.EAlign align = this.align == 0 ? IPage.EAlign.LEFT : this.align == 1 ? IPage.EAlign.CENTER : IPage.EAlign.RIGHT;
            IPage page = pageBuilder.createPage();
            // The bold flag is passed as the unit's last argument, 1 when set and 0 otherwise.
            page.addLine().addUnit(text, this.fontSize, align, this.bold ? 1 : 0);
            pageBuilder.renderPage(page, width);
        } catch (PrinterDevException e) {
            throw new PrinterException("addText failed");
        }
        return 0;
    }

    @Override
    public int setBold() {
        // Stays set for every later addText until reset runs.
        this.bold = true;
        return 0;
    }

    @Override
    public int init(Context context) {
        try {
            NeptuneConnector connector = NeptuneConnector.getInstance();
            pageBuilder = new PageBuilder(connector.connect(context));
        } catch (Exception e) {
            throw new PrinterException("init failed");
        }
        return 0;
    }

    @Override
    public int setCallback(PrintCallback callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the PrinterDevException handler valid for the compiler.
                    if (false) {
                        throw (PrinterDevException) null;
                    }
                } catch (PrinterDevException e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
        return 0;
    }

    @Override
    public int printLine(String text) {
        return 0;
    }

    @Override
    public int printImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes the file to ARGB_8888 before handing it to printBitmap; BitmapFactory returns
        // null for a file it cannot decode.
        printBitmap(BitmapFactory.decodeFile(file.getPath(), options));
        return 0;
    }

    @Override
    public int setAlign(int align) {
        this.align = align;
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) {
        return 0;
    }

    /**
     * Restores the field defaults of size 20, left alignment and not bold; only an empty addText
     * calls it here.
     */
    public int reset() {
        this.fontSize = 20;
        this.align = 0;
        this.bold = false;
        return 0;
    }
}
