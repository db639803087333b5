// Stand-in for the PAX terminal's own device-access layer (the system's PaxDALImpl.dex; no
// registry serves it): its printer queues the bitmaps it is given after init and prints them on
// start, keeping each printed page in memory, readable through printed(), instead of on paper.
package com.pax.dal.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DALProxy implements IDAL {

    private static final List<Bitmap> PRINTED = Collections.synchronizedList(new ArrayList<>());
    private final Printer printer = new Printer();

    public DALProxy(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("No context");
        }
    }

    /** The pages printed so far, oldest first. */
    public static List<Bitmap> printed() {
        return new ArrayList<>(PRINTED);
    }

    @Override
    public IPrinter getPrinter() {
        return printer;
    }

    private static final class Printer implements IPrinter {
        private List<Bitmap> queue;

        @Override
        public synchronized void init() {
            queue = new ArrayList<>();
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap) throws PrinterDevException {
            if (queue == null) {
                throw new PrinterDevException("Printer not initialised");
            }
            if (bitmap == null || bitmap.getWidth() > 384) {
                throw new PrinterDevException("Bitmap does not fit the paper");
            }
            queue.add(bitmap);
        }

        @Override
        public synchronized int start() throws PrinterDevException {
            if (queue == null) {
                throw new PrinterDevException("Printer not initialised");
            }
            PRINTED.addAll(queue);
            queue = null;
            return 0;
        }
    }
}
