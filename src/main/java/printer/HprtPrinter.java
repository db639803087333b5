/*
 * Queues print items in memory and sends them to a Bluetooth printer through the static
 * HPRTPrinterHelper calls. Each print method adds one item as one entry in every one of seven
 * parallel lists at index count. The entry in the list for that item's kind is real, and the rest
 * are null, "" or 0. Format flags set by setAlign, setFontSize and setBold are captured into the
 * next item and then cleared. printBarcode opens the port, and setCallback replays the items in
 * order. After a successful replay, reset empties the queue and closes the port, so each job needs
 * printBarcode again before setCallback.
 */
package printer;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.content.Context;
import android.graphics.Bitmap;

import com.jaltavo.printutils.exception.PrinterException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This printer is bluetooth printer.
 *
 * */
public class HprtPrinter implements Printer2{
    private HPRTPrinterHelper helper;
    /**
     * Bit flags for the next text item; setBold ORs in 0x02.
     */
    private int style = 0;
    private int font = 0;
    private int align = 0;
    /**
     * Parallel lists indexed by item number, each holding exactly one entry per queued item; texts
     * holds "" and feedLines holds 0 where an item is of another kind.
     */
    private List texts = new ArrayList();
    private List rawData = new ArrayList();
    private List feedLines = new ArrayList();
    private List bitmaps = new ArrayList();
    private List images = new ArrayList();
    private List barcodes = new ArrayList();
    private List qrCodes = new ArrayList();
    /**
     * Number of queued items, which is also the size of every list, so add(count, ...) appends.
     */
    private int count = 0;

    /**
     * Clear the flags which affect the text format and move to the next part.
     *
     * */
    private void nextItem() {
        // Clearing the flags here makes a format call apply only to the item added just before it.
        align = 0;
        style = 0;
        font = 0;
        count++;
    }

    @Override
    public int setFontSize(int size) throws PrinterException {
        // Only sizes above 3 are rejected; any other value is stored as is and later parsed back
        // from the text record.
        if (size > 3) {
            throw new PrinterException(3, "Invalid Format");
        }
        font = size;
        return 0;
    }

    @Override
    public int feedLine(int feed) throws PrinterException {
        // Stored multiplied by 15, so feedLine(2) queues 30 for PrintAndFeedNLine.
        feedLines.add(count, feed*15);
        rawData.add(count, null);
        texts.add(count, "");
        bitmaps.add(count, null);
        images.add(count, null);
        barcodes.add(count, null);
        qrCodes.add(count, null);
        nextItem();
        return 0;
    }



    @Override
    public int printBarcode(String info) throws PrinterException {
        // init must have run; the helper itself is not used here.
        if(helper == null) {
            throw new PrinterException(4, "Connection Failed");
        }
        // An already open port is kept; info is used only when a new port has to be opened.
        if(HPRTPrinterHelper.IsOpened()){
            return 0;
        }
        try {
            HPRTPrinterHelper.PortOpen("Bluetooth,"+info);
        } catch (Exception e) {
            throw new PrinterException(4, "Connection Failed", e);
        }
        return 0;
    }

    @Override
    public int printScaledText(String text, int width) throws PrinterException {
        // width is not used; the item is queued as a QR code that carries the current align.
        if(text.isEmpty()) {
            throw new PrinterException(3, "QRcode content is empty");
        }
        PrintItem item = new PrintItem();
        item.setAlign(align);
        item.setQrContent(text);
        qrCodes.add(count, item);
        rawData.add(count, null);
        feedLines.add(count, 0);
        texts.add(count, "");
        bitmaps.add(count, null);
        images.add(count, null);
        barcodes.add(count, null);
        nextItem();
        return 0;
    }

    @Override
    public int addText(String receipt) throws PrinterException {
        // An empty receipt queues nothing and does not call nextItem, so the pending format
        // carries over to the next item.
        if(receipt.isEmpty()){
            return 0;
        }
        // Stored as "receipt^align^style^font" and split on the last three "^" in setCallback, so a
        // caret inside receipt stays part of the text.
        texts.add(count, receipt + "^"+align+"^"+style +"^"+font);
        rawData.add(count, null);
        feedLines.add(count, 0);
        bitmaps.add(count, null);
        images.add(count, null);
        barcodes.add(count, null);
        qrCodes.add(count, null);
        nextItem();
        return 0;
    }

    @Override
    public int setBold() {
        // Only sets a bit, so repeated calls have the same effect.
        style |= 0x02;
        return 0;
    }

    @Override
    public int init(Context context) throws PrinterException {
        // printBarcode refuses to connect until this helper exists.
        helper = new HPRTPrinterHelper(context, "HM-E200");
        return 0;
    }

    @Override
    public int setCallback(PrintCallback callback) throws PrinterException {
        String[] data;
        // An empty queue returns at once without needing an open port.
        if(texts.size() < 1) {
            return 0;
        }
        // The port opened by printBarcode must still be open; otherwise nothing is sent and code 5
        // is thrown.
        if(!HPRTPrinterHelper.IsOpened()) {
            throw new PrinterException(5, "Printer is not open");
        }
        // Within each item the kinds are checked in a fixed order, but only one entry per index is
        // non-empty, so output follows the order of the calls.
        for(int i = 0; i <= count - 1; i++) {
            if(rawData.get(i) != null){
                try {
                    HPRTPrinterHelper.WriteData((byte[]) rawData.get(i));
                }catch (Exception ex){
                    throw new PrinterException(5, "printText error", ex);
                }
            }
            if(!((String)texts.get(i)).isEmpty() && texts.get(i) != null) {
                // Splits only on a caret followed by at most two more carets up to the end, so
                // "A^B^1^0^2" gives "A^B", "1", "0", "2" and the text keeps its own caret.
                data = ((String)texts.get(i)).split("\\^(?=(?:[^\\^]*\\^){0,2}[^\\^]*$)");
                try {
                    HPRTPrinterHelper.PrintText(data[0], Integer.valueOf(data[1]), Integer.valueOf(data[2]), Integer.valueOf(data[3]));
                }catch (Exception ex){
                    throw new PrinterException(5, "printText error", ex);
                }
            }
            if((int)feedLines.get(i) != 0){
                try {
                    HPRTPrinterHelper.PrintAndFeedNLine((byte)(int)feedLines.get(i));
                }catch (Exception ex){
                    throw new PrinterException(5, "printText error", ex);
                }
            }
            if(bitmaps.get(i) != null) {
                try {
                    HPRTPrinterHelper.SetJustification(((PrintItem)bitmaps.get(i)).getBarcodeData());
                    HPRTPrinterHelper.PrintBitmap(((PrintItem)bitmaps.get(i)).getBitmap(), (byte) 1, (byte) 0, -53);
                    // Waits half a second after each bitmap; the image branch below waits the same
                    // amount.
                    Thread.sleep(500);
                } catch (Exception e) {
                    throw new PrinterException(5, "printBitmap error", e);
                }
            }
            if(images.get(i) != null) {
                try {
                    HPRTPrinterHelper.SetJustification(((PrintItem)images.get(i)).getBarcodeData());
                    HPRTPrinterHelper.PrintImage(((PrintItem)images.get(i)).getFile().getPath(), (byte) 0, (byte) 0, 100);
                    Thread.sleep(500);
                } catch (Exception e) {
                    throw new PrinterException(5, "printImage error", e);
                }
            }
            if(barcodes.get(i) != null) {
                // getAlign returns barcodeData, split on "^" into a numeric barcode type and its
                // content.
                String[] items = ((PrintItem)barcodes.get(i)).getAlign().split("\\^");
                try {
                    HPRTPrinterHelper.SetBarcodeHeight((byte) 70);
                    HPRTPrinterHelper.SetBarcodeWidth((byte) 2);
                    HPRTPrinterHelper.SetJustification(((PrintItem)barcodes.get(i)).getBarcodeData());
                    HPRTPrinterHelper.SetHRIPosition((byte) 2);
                    HPRTPrinterHelper.PrintBarCode(Integer.valueOf(items[0]), items[1]);
                } catch (Exception e) {
                    throw new PrinterException(5, "printBarcode error", e);
                }
            }
            if(qrCodes.get(i) != null) {
                try{
                    HPRTPrinterHelper.PrintQRCode(((PrintItem)qrCodes.get(i)).getQrContent(),
                            6,48,
                            ((PrintItem)qrCodes.get(i)).getBarcodeData());
                } catch (Exception e) {
                    throw new PrinterException(5, "printQRCode error", e);
                }
            }
        }
        try {
            // One final feed of 0x2D (45) ends every job before success is reported; the callback
            // receives only an empty string.
            HPRTPrinterHelper.PrintAndFeedNLine((byte) 0X2D);
            if(callback != null) {
                callback.onSuccess("");
            }
        } catch (Exception ex) {
            throw new PrinterException(5, "printText error", ex);
        }
        // Runs only after every item printed; a failure throws first and leaves the queue intact
        // for a retry.
        reset();
        return 0;
    }

    @Override
    public int printLine(String text) throws PrinterException {
        // Queues the same QR item as printScaledText.
        if(text.isEmpty()) {
            throw new PrinterException(3, "QRcode content is empty");
        }
        PrintItem item = new PrintItem();
        item.setAlign(align);
        item.setQrContent(text);
        qrCodes.add(count, item);
        rawData.add(count, null);
        feedLines.add(count, 0);
        texts.add(count, "");
        bitmaps.add(count, null);
        images.add(count, null);
        barcodes.add(count, null);
        nextItem();
        return 0;
    }

    @Override
    public int printImage(File file) throws PrinterException {
        // Only a null file is rejected here; whether the path is readable shows only when
        // setCallback prints it.
        if(file == null){
            throw new PrinterException(3, "Can't find file.");
        }
        PrintItem item = new PrintItem();
        item.setAlign(align);
        item.setFile(file);
        images.add(count, item);
        rawData.add(count, null);
        feedLines.add(count, 0);
        texts.add(count, "");
        bitmaps.add(count, null);
        barcodes.add(count, null);
        qrCodes.add(count, null);
        nextItem();
        return 0;
    }

    @Override
    public int printBitmap(Bitmap bitmap) throws PrinterException {
        if(bitmap == null){
            throw new PrinterException(3, "Bitmap is null.");
        }
        PrintItem item = new PrintItem();
        item.setAlign(align);
        item.setBitmap(bitmap);
        bitmaps.add(count, item);
        rawData.add(count, null);
        feedLines.add(count, 0);
        texts.add(count, "");
        images.add(count, null);
        barcodes.add(count, null);
        qrCodes.add(count, null);
        nextItem();
        return 0;
    }

    @Override
    public int setAlign(int type)  throws PrinterException{
        // Like setFontSize, only values above 3 are rejected.
        if (type > 3) {
            throw new PrinterException(3, "Invalid Format");
        }
        align = type;
        return 0;
    }

    /**
     * Disconnect the bluetooth connection.
     *
     * */
    public int disconnect() throws PrinterException {
        // Closes the port only when it is open; otherwise returns 0 without doing anything.
        if(HPRTPrinterHelper.IsOpened()){
            try {
                HPRTPrinterHelper.PortClose();
            }catch (Exception ex) {
                throw new PrinterException(6, "Disconnect Failed", ex);
            }
        }
        return 0;
    }

    /**
     * External method for reset all print items and cache.
     *
     * */
    public int reset() {
        texts.clear();
        feedLines.clear();
        bitmaps.clear();
        images.clear();
        barcodes.clear();
        qrCodes.clear();
        rawData.clear();
        // Clears every list and the counter together so the lists stay the same length, then
        // initializes the printer and closes the port.
        count = 0;
        try {
            HPRTPrinterHelper.Initialize();
        } catch (Exception ex) {
            throw new PrinterException(2,ex.getMessage(),ex);
        }
        disconnect();
        return 0;
    }

    private class PrintItem{
        private Bitmap bitmap;
        private File file;
        private String qrContent;
        private int align;
        private String barcodeData;

        /**
         * Returns the align value; setCallback passes it to SetJustification and PrintQRCode.
         */
        int getBarcodeData() {
            return align;
        }

        /**
         * Returns barcodeData, the "type^content" string read by the barcode branch of
         * setCallback.
         */
        String getAlign() {
            return barcodeData;
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        File getFile() {
            return file;
        }

        String getQrContent() {
            return qrContent;
        }

        void setAlign(int align) {
            this.align = align;
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        void setFile(File file) {
            this.file = file;
        }

        void setQrContent(String qrContent) {
            this.qrContent = qrContent;
        }
    }
}
