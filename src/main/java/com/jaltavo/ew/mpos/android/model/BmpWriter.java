/*
 * Writes one-bit pixel rows as a BMP byte stream. save calls writeBmpData, which runs setImage to
 * fix the sizes and then writes the file header, the info header with its two-entry palette, and
 * the pixel rows, in that order. All of it goes to the caller's stream, which save leaves open.
 * Each step catches its own exceptions and prints or logs them, so no Exception reaches the
 * caller.
 */
package com.jaltavo.ew.mpos.android.model;

import android.util.Log;

import java.io.FileOutputStream;

public class BmpWriter {

    private byte[] signature = {0x42, 0x4D};
    private int fileSize = 0x0000000;
    private int reserved1 = 0x0000;
    private int reserved2 = 0x0000;
    /**
     * 62 bytes precede the pixels: the 14-byte file header (2 + 4 + 2 + 2 + 4 written by
     * writeHeader), the 40-byte info header given by headerSize, and the 8-byte palette.
     */
    private int dataOffset = 0x0000003E;
    private int headerSize = 0x00000028;
    private int width = 0x00000000;
    private int height = 0x00000000;
    private int planes = 0x0001;
    private int bitCount = 0x0001;
    private int compression = 0x00000000;
    private int imageSize = 0x00000000;
    private int xPixelsPerMeter = 0x0000000;
    private int yPixelsPerMeter = 0x0000000;
    private int colorsUsed = 0x0000002;
    private int colorsImportant = 0x00000002;
    private byte[] paletteTemplate = new byte[]{
            0x00, 0x00, 0x00, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
    };
    private byte[] pixelData;
    /**
     * Bytes per pixel row, set by setImage; pixelData must hold at least height * rowSize bytes.
     */
    int rowSize = 0;


    private boolean setImage(byte[] pixelData, int w, int h) {

        this.pixelData = pixelData;

        // calculate filesize
        this.fileSize = (62 + (((w + 31) / 32) * 4) * h);

        this.width = w;
        this.height = h;

        // calculate row size (padded to a 4-byte boundary)
        rowSize = ((width + 31) / 32) * 4;

        return true;
    }


    // Stream helpers

    private byte[] toLittleEndian4(int value) {

        // Lowest byte first, so dataOffset 0x0000003E is written as 3E 00 00 00.
        byte[] lilEndian = new byte[4];

        lilEndian[0] = (byte) (value & 0xFF);
        lilEndian[1] = (byte) ((value >> 8) & 0xFF);
        lilEndian[2] = (byte) ((value >> 16) & 0xFF);
        lilEndian[3] = (byte) ((value >> 24) & 0xFF);

        return lilEndian;
    }


    private byte[] toLittleEndian2(int value) {

        byte[] lilEndian = new byte[2];

        lilEndian[0] = (byte) (value & 0xFF);
        lilEndian[1] = (byte) ((value >> 8) & 0xFF);

        return lilEndian;
    }


    private void writeBmpData(FileOutputStream out, byte[] pixelData, int w, int h) {
        try {
            // setImage must run first because both headers and the row loop read the sizes it
            // stores.
            this.setImage(pixelData, w, h);
            this.writeHeader(out);
            this.writeInfoHeader(out);
            this.writePixelData(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // BMP header
    private void writeHeader(FileOutputStream out) {
        try {
            out.write(signature);
            out.write(toLittleEndian4(this.fileSize));
            out.write(toLittleEndian2(reserved1));
            out.write(toLittleEndian2(reserved2));
            out.write(toLittleEndian4(this.dataOffset));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // DIB (Device Independent Bitmap)
    private void writeInfoHeader(FileOutputStream out) {
        try {
            out.write(toLittleEndian4(this.headerSize));
            out.write(toLittleEndian4(this.width));
            out.write(toLittleEndian4(this.height));
            out.write(toLittleEndian2(this.planes));
            out.write(toLittleEndian2(this.bitCount));
            out.write(toLittleEndian4(this.compression));
            out.write(toLittleEndian4(this.imageSize));
            out.write(toLittleEndian4(this.xPixelsPerMeter));
            out.write(toLittleEndian4(this.yPixelsPerMeter));
            out.write(toLittleEndian4(this.colorsUsed));
            out.write(toLittleEndian4(this.colorsImportant));
            out.write(this.paletteTemplate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // rows are written bottom-up
    private void writePixelData(FileOutputStream out) {
        try {
            // A BMP with a positive height is stored bottom-up, so the last buffer row is written
            // first.
            for (int row = this.height; row > 0; row--) {
                int i = row - 1;
                int offset = i * this.rowSize;
                while (offset < i * this.rowSize + this.rowSize) {
                    // Masking with 0xFF turns the signed byte into 0..255, so write(int) emits the
                    // same eight bits.
                    out.write(this.pixelData[offset] & 0xFF);
                    offset++;
                }
            }

        } catch (Exception e) {
            Log.e("BMPFile", e.toString());
        }

    }


    /**
     * Start writing bitmap file
     */
    public void save(FileOutputStream out, byte[] pixelData, int width, int height) {
        try {
            this.writeBmpData(out, pixelData, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
