/*
 * Turns a string into a barcode image file. encodeBarcode fills in the EAN-13 check digit when
 * needed, encodes the data with ZXing at a fixed 384 by 104 size, renders a Bitmap and saves it
 * through BitmapConverter, then returns the saved path. All state is static and shared.
 * formatForType picks the format and sets the file name that the next encodeBarcode and
 * getBarcodeFile use, so call it first; otherwise the name stays barcode.bmp.
 */
package com.jaltavo.ew.mpos.android.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.jaltavo.ew.mpos.android.model.BitmapConverter;

import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class BarcodeHelper {
  private static final String TAG = "t";
  private static BarcodeHelper instance;
  private static Map encodeHints;
  private static MultiFormatWriter barcodeWriter;
  private static File barcodeDir;
  private static String barcodeFileName;
  private static int barcodeWidth;
  private static int barcodeHeight;
  private static BitMatrix lastMatrix;

  /**
   * Runs once from the static block and fills the static UTF-8 encoding hints and the writer that
   * encodeBarcode reads.
   */
  private BarcodeHelper() {
    encodeHints = new EnumMap(EncodeHintType.class);
    encodeHints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    barcodeWriter = new MultiFormatWriter();
  }

  private static Bitmap renderBitmap(BitMatrix bitMatrix) {
    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
    return barcodeEncoder.createBitmap(bitMatrix);
  }

  private static String saveBitmap(Bitmap bitmap, File targetDir, String fileName) {
    BitmapConverter bitmapConverter = new BitmapConverter();
    String newBitmapPath = bitmapConverter.convert(bitmap, targetDir, fileName);
    // The bitmap is recycled once it is saved, so it cannot be drawn or reused afterwards.
    bitmap.recycle();
    return newBitmapPath;
  }

  public static String encodeBarcode(BarcodeFormat format, String data) {
    try {
      if (format == BarcodeFormat.EAN_13) {
        int evenSum = 0;
        int oddSum = 0;

        // Digits at even indices weigh 1 and digits at odd indices weigh 3. For 400638133393 the
        // sums are 20 and 23, giving 20 + 69 = 89 and a check digit of (10 - 9) % 10 = 1.
        for (int i = 0; i < 12; i += 2) {
          evenSum += Character.getNumericValue(data.charAt(i));
          oddSum += Character.getNumericValue(data.charAt(i + 1));
        }

        int checksum = (10 - (evenSum + oddSum * 3) % 10) % 10;
        // A 12-digit input gains the digit and a 13-digit input has its last digit replaced; other
        // lengths pass through unchanged.
        if (data.length() == 12) {
          data = data + checksum;
        } else if (data.length() == 13) {
          data = data.substring(0, 12) + checksum;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      lastMatrix = barcodeWriter.encode(data, format, barcodeWidth, barcodeHeight, encodeHints);
      Bitmap barcodeBitmap = renderBitmap(lastMatrix);
      return saveBitmap(barcodeBitmap, barcodeDir, barcodeFileName);
    } catch (WriterException e) {
      Log.e(TAG, "encode: " + e.toString());
      return "barcode generating error";
    }
  }

  public static BarcodeFormat formatForType(String codeType) {
    BarcodeFormat barcodeFormat = BarcodeFormat.EAN_13;

    String fileName;
    // A null codeType throws NullPointerException here, and any unrecognised tag falls to EAN-13
    // with EAN_13_0.bmp.
    switch (codeType) {
      case "@EAN128L":
        fileName = "CODE_13_3.bmp";
        barcodeFormat = BarcodeFormat.CODE_128;
        break;
      case "@EAN128":
        fileName = "CODE_13_2.bmp";
        barcodeFormat = BarcodeFormat.CODE_128;
        break;
      case "@BAR":
        fileName = "EAN_13.bmp";
        barcodeFormat = BarcodeFormat.EAN_13;
        break;
      case "@CODE128L":
        fileName = "CODE_128_1.bmp";
        barcodeFormat = BarcodeFormat.CODE_128;
        break;
      case "@CODE128":
        fileName = "CODE_128.bmp";
        barcodeFormat = BarcodeFormat.CODE_128;
        break;
      default:
        fileName = "EAN_13_0.bmp";
        barcodeFormat = BarcodeFormat.EAN_13;
        break;
    }

    barcodeFileName = fileName;
    return barcodeFormat;
  }

  /**
   * Builds the path from the current name, which reflects the last formatForType call.
   */
  public static File getBarcodeFile() {
    return new File(barcodeDir, barcodeFileName);
  }

  static {
    // Runs when the class loads, so the writer, hints, directory and size are set before any
    // static method runs.
    instance = new BarcodeHelper();
    barcodeDir = StorageUtils.getAppDir("barcode_image");
    barcodeFileName = "barcode.bmp";
    barcodeWidth = 384;
    barcodeHeight = 104;
  }
}
