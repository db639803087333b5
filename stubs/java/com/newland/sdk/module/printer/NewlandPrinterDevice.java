// Stand-in for the Newland terminal's built-in thermal printer (a device; no registry serves the
// SDK). It reads the print script, fails as the device would on an image tag with no bitmap, and
// keeps what it printed (one entry per text, QR code, image or feed) in memory, readable through
// printed(), instead of going to paper.
package com.newland.sdk.module.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewlandPrinterDevice implements PrinterModule {

    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private PrinterStatusListener statusListener;
    private PaperSize paperSize;

    /** What the printer printed, oldest first. */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    @Override
    public PrintScriptUtil getPrintScriptUtil(Context context) {
        throw new UnsupportedOperationException("The script builder is not available on this terminal");
    }

    @Override
    public boolean setPaperSize(PaperSize type) {
        paperSize = type;
        return type != null;
    }

    @Override
    public String setFont(Context context, String fontPath) {
        String name = fontPath.substring(fontPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public TextSize getTextSize(String text, String family) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(family, Typeface.NORMAL));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return new TextSize(bounds.width(), bounds.height());
    }

    @Override
    public boolean paperFeed(int line) {
        if (line < 1 || line > 9999) {
            return false;
        }
        PRINTED.add("feed " + line);
        return true;
    }

    @Override
    public boolean paperCut() {
        PRINTED.add("cut");
        return true;
    }

    @Override
    public void print(String text, Map<String, Bitmap> bitmaps, PrintListener listener) {
        List<String> out = new ArrayList<>();
        for (String line : text.split("\n")) {
            String[] words = line.trim().split(" ", 3);
            switch (words[0]) {
                case "*text":
                    out.add("text " + (words.length > 2 ? words[2] : ""));
                    break;
                case "*QRCODE":
                    out.add("qrcode " + (words.length > 2 ? words[2] : ""));
                    break;
                case "*feedline":
                    out.add("feed " + (words.length > 1 ? words[1] : "1"));
                    break;
                case "*image":
                    String tag = line.substring(line.indexOf("path:") + 5).trim();
                    if (line.indexOf("path:") < 0 || bitmaps == null || bitmaps.get(tag) == null) {
                        if (listener != null) {
                            listener.onError(ErrorCode.INVALID_FILE_PATH, "No bitmap for " + line);
                        }
                        return;
                    }
                    Bitmap bitmap = bitmaps.get(tag);
                    out.add("image " + bitmap.getWidth() + "x" + bitmap.getHeight());
                    break;
                default:
                    // format directives (!font, !NLFONT, !QRCODE, ...) change only how it looks
            }
        }
        PRINTED.addAll(out);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public boolean setStatusListener(PrinterStatusListener listener) {
        // The listener is only stored in this stub and never called, so no status change ever
        // reaches it, whereas on the terminal it is told when the printer's state changes.
        statusListener = listener;
        return true;
    }

    @Override
    public void cancelStatusListener() {
        statusListener = null;
    }

    @Override
    public PrinterStatus getStatus() {
        // This stub always reports NORMAL, however much has been printed, fed or cut, whereas the
        // terminal's printer reports its actual state, such as running out of paper.
        return PrinterStatus.NORMAL;
    }
}
