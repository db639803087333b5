package printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.newland.sdk.ModuleManage;
import com.newland.sdk.module.printer.ErrorCode;
import com.newland.sdk.module.printer.PrintListener;
import com.newland.sdk.module.printer.PrinterModule;
import com.jaltavo.printutils.exception.PrinterException;

import java.io.File;
import java.util.HashMap;

/**
 * Newland printer
 * */
public class NewlandPrinter implements Printer2{
    // 获取厂商打印设备模块
    private PrinterModule printerModule;
    private String fontName;
    private int fontSize;
    private int alignment;
    private boolean bold;
    /**
     * Printing area of the printer
     *
     * */
    private final int paperWidth = 370;
    /**
     * Commands build up as one text script; setCallback sends it and starts a new one.
     */
    private StringBuilder printContent;
    /**
     * Bitmaps referenced from the script by tag.
     */
    private HashMap images;
    /**
     * Counter that gives each bitmap its own tag.
     */
    private int imageCount;

    public NewlandPrinter() {
        printContent = new StringBuilder();
        images = new HashMap();
    }

    /**
     * Get the text align code.
     *
     * @return align a char of align code.
     * */
    private String align() {
        // 0 gives "l", 1 gives "c", any other value including negatives gives "r".
        if(this.alignment == 0){
            return "l";
        }else if(this.alignment == 1){
            return "c";
        }else{
            return "r";
        }
    }


    @Override
    public int setFontSize(int size) throws PrinterException {
        this.fontSize = size;
        return 0;
    }

    @Override
    public int feedLine(int feed) throws PrinterException {
        /**
         * newlandPrinter command.
         * For feed line
         *
         * */
        printContent.append("*feedline").append(" ").append(feed).append("\n");

        return 0;
    }

    @Override
    public int printBarcode(String info) throws PrinterException {
        return 0;
    }

    @Override
    public int printScaledText(String text, int width) throws PrinterException {
        // Width is capped at 384; smaller values are sent unchanged.
        if(width > 384) {
            width = 384;
        }
        /**
         * newlandPrinter command.
         * For print QR code
         *
         * */
        printContent.append("!QRCODE").append(" ").append(width)
                .append(" ").append("0").append(" ").append("3").append("\n")
                .append("*QRCODE").append(" ").append("c").append(" ").append(text).append("\n");

        return 0;
    }

    @Override
    public int addText(String receipt) throws PrinterException {
        String fontSizeTemp;
        /**
         * newlandPrinter command.
         * For set the text font size and align.
         *
         * */
        if (bold) {                                         // bold font
            // Only 0, 2 and 3 have their own lines; 1, the value resetFlag sets, and every other
            // size take the last branch.
            if (fontSize == 3) {
                fontSizeTemp = "!NLFONT 15 5 3\n";
            } else if (fontSize == 0) {
                fontSizeTemp = "!NLFONT 15 36 3\n";
            } else if (fontSize == 2) {
                fontSizeTemp = "!NLFONT 15 6 4\n";
            } else {
                fontSizeTemp = "!NLFONT 13 6 0\n";
            }
        } else {                                            // normal font
            if (fontSize == 3) {
                fontSizeTemp = "!NLFONT 13 7 3\n";
            } else if (fontSize == 0) {
                fontSizeTemp = "!NLFONT 13 1 3\n";
            } else if (fontSize == 2) {
                fontSizeTemp = "!NLFONT 23 16 3\n";
            } else {
                fontSizeTemp = "!NLFONT 1 15 3\n";
            }
        }
        /**
         * newlandPrinter command.
         * For set text align
         *
         * */
        fontSizeTemp += "*text " + align() + " ";

        printContent.append(fontSizeTemp).append(receipt).append("\n");

        /**
         * Reset the flag
         * which for the text format.
         *
         * */
        resetFlag();
        return 0;
    }

    @Override
    public int setBold() {
        bold = true;
        return 0;
    }

    @Override
    public int init(Context context) throws PrinterException {
        ModuleManage.getInstance().init(context);
        printerModule = ModuleManage.getInstance().getPrinterModule();

        // fontName is used in the "!font" line put at the top of each script in setCallback.
        fontName = printerModule.setFont(context, "Tahoma.ttf");

        resetFlag();
        return 0;
    }

    @Override
    public int setCallback(final PrintCallback callback) throws PrinterException {
        /**
         * newlandPrinter command.
         * For set the bitmap and fonts.
         *
         * */
        printContent.insert(0, "!hz n\n!asc n\n");
        // Each insert goes to position 0, so the script starts "!font <name>", then "!hz n", then
        // "!asc n".
        printContent.insert(0, "!font " + fontName + "\n");
        final String content = printContent.toString();
        // Flags and builder are reset before print is called, so the next receipt starts empty
        // even before this one finishes.
        resetFlag();
        printContent = new StringBuilder();
        final HashMap jobImages = images;
        images = new HashMap();
        printerModule.print(content, jobImages, new PrintListener() {
            @Override
            public void onSuccess() {
                if(callback != null){
                    // onSuccess gets the full script that was sent.
                    callback.onSuccess(content);
                }
            }

            @Override
            public void onError(ErrorCode code, String desc) {
                if(callback != null){
                    callback.onError(desc);
                }
            }
        });

        return 0;
    }

    /**
     * printLine always uses QR width 300, not the width given to printScaledText.
     */
    @Override
    public int printLine(String text) throws PrinterException {
        /**
         * newlandPrinter command.
         * For print QR code
         *
         * */
        printContent.append("!QRCODE 300 0 3\n")
                .append("*QRCODE c ").append(text).append("\n");

        return 0;
    }

        @Override
    public int printImage(File file) throws PrinterException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), opt);
        // decodeFile returns null for a file that is no image; then nothing is printed.
        if (bmp != null) {
            this.printBitmap(bmp);
        }
        return 0;
    }

    @Override
    public int setAlign(int align) {
        this.alignment = align;
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) {
        // Tags come from a counter, so each bitmap added gets its own tag in images.
        String tag = "" + (imageCount++);    // the tag is the key of the image
        String align = align();
        int width;
        // Size 0 prints at width 185; any other size uses paperWidth 370.
        if (fontSize == 0) {
            width = 185;
        } else {
            width = paperWidth;
        }
        /**
         * Get the calculated height
         *
         * */
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        images.put(tag, bitmap);
        /**
         * newlandPrinter command.
         * For set the bitmap and fonts.
         *
         * */
        printContent.append("*image ").append(align).append(" ").append(width).append("*")
                .append(height).append(" ").append("path:").append(tag).append("\n");
        resetFlag();
        return 0;
    }

    /**
     * Reset all text format flags
     *
     * */
    public int resetFlag(){
        // Flags go back to left alignment, normal weight and fontSize 1.
        bold = false;
        alignment = 0;
        fontSize = 1;

        return 0;
    }
}
