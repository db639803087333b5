/*
 * Lists the printer operations that NyxPrinter and PaxPrinter both implement, so callers can
 * switch devices. Each method returns an int status, and both implementations shown return 0.
 */
package printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public interface Printer2 {
    int setFontSize(int size);
    int feedLine(int lines);
    int printBarcode(String text);
    int printScaledText(String text, int size);
    int addText(String text);
    int setBold();
    int init(Context context);
    int setCallback(PrintCallback callback);
    int printLine(String text);
    int printImage(File file);
    int setAlign(int align);
    int printBitmap(Bitmap bitmap);
}
