/*
 * Converts an Android Bitmap into a one-bit BMP file. convert records the sizes, pads each row to
 * a multiple of 32 pixels and allocates both buffers. It then runs binarize, packBits and writeBmp
 * in that order, each step using the fields the one before filled. A padded row of paddedWidth / 8
 * bytes matches BmpWriter's row size, so the packed buffer is written as it is. The returned
 * string tells whether the output file could be opened.
 */
package com.jaltavo.ew.mpos.android.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapConverter {

    private String fileName;
    private File directory;
    private int imageWidth, imageHeight, paddedWidth;
    private byte[] bits, packedBits;
    private String result;


    // one byte per pixel: 0 for dark, 1 for light (luminance threshold 128)
    private void binarize(Bitmap in, int width, int height) {
        try {
            int i = 0, offset = 0;
            while (i < height) {

                int j = 0;
                while (j < width) {
                    int pixel = in.getPixel(j, i);
                    // Weighted luminance, for example red 200, green 100 and blue 50 give 59.8 +
                    // 58.7 + 5.7 = 124.2, truncated to 124, which is below 128 and so stored as 0.
                    int gray = (int) (Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114);
                    if (gray < 128) {
                        bits[offset] = 0;
                    } else {
                        bits[offset] = 1;
                    }
                    j++;
                    offset++;
                }

                // Fills the padding columns with 1 so every row holds exactly paddedWidth entries
                // and offset starts the next row in the right place.
                if (paddedWidth > width) {
                    for (j = width; j < paddedWidth; j++, offset++)
                        bits[offset] = 1;
                }
                i++;
            }
        } catch (Exception e) {
            Log.e("BitmapConverter", e.toString());
        }
    }


    private void packBits() {
        int i = 0, offset = 0, j;
        while (i < bits.length) {
            byte packed = bits[i];
            j = 0;
            // Shifts the next seven entries in behind the first, so the first pixel lands in the
            // top bit: entries 1,0,1,1,0,0,0,0 give 10110000. bits.length is a multiple of 8
            // because paddedWidth is a multiple of 32, so i + j + 1 stays in range.
            while (j < 7) {
                packed = (byte) (packed << 1 | bits[i + j + 1]);
                j++;
            }
            packedBits[offset] = packed;
            offset++;
            i += 8;
        }
    }


    /**
     * Start writing bitmap file
     */
    private String writeBmp(File sourceDir, String fileName, int width, int height) {

        BmpWriter bmpWriter = new BmpWriter();

        File bmpFile = new File(sourceDir, fileName);

        FileOutputStream out = null;

        try {
            bmpFile.createNewFile();
            out = new FileOutputStream(bmpFile);
        } catch (IOException e) {
            return "Memory Access Denied";
        }

        try {
            bmpWriter.save(out, packedBits, width, height);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                Log.e("BitmapConverter", e.toString());
            }
        }

        return "Success";
    }


    /**
     * Converts specified image to a 1-bit BMP file.
     */
    public String convert(Bitmap image, File sourceDir, String fileName) {

        this.imageWidth = image.getWidth();
        this.imageHeight = image.getHeight();
        this.fileName = fileName;
        this.directory = sourceDir;

        // scanline width padded to a multiple of 32 pixels
        this.paddedWidth = ((this.imageWidth + 31) / 32) * 32;

        this.bits = new byte[this.paddedWidth * this.imageHeight];
        this.packedBits = new byte[this.paddedWidth * this.imageHeight / 8];

        // Convert image to binary bitmap format
        this.binarize(image, this.imageWidth, this.imageHeight);

        // Compress bitmap by packing binary bytes into single bits
        this.packBits();

        // Write bitmap to file and return result
        this.result = this.writeBmp(this.directory, this.fileName, this.imageWidth, this.imageHeight);

        return this.result;
    }
}
