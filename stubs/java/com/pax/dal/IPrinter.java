// Stand-in for the PAX DAL printer interface (no registry serves the PAX SDK).
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {

    void init() throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    /** Prints what was queued since init; 0 when done. */
    int start() throws PrinterDevException;
}
