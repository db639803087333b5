// Stand-in for the Epson ePOS2 Bluetooth receipt printer (a device; no registry serves the SDK).
// connect() to a "BT:" target always succeeds; the commands added since then are kept in memory
// as lines, readable through printed(), instead of going to paper.
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;

import com.epson.epos2.Epos2Exception;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import status.StatusListener;

public class Printer {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int EVENT_ONLINE = 0;
    public static final int ERR_PARAM = 1;
    public static final int ERR_CONNECT = 2;
    public static final int ERR_ILLEGAL = 5;

    /**
     * One static list for every Printer, never cleared; the real SDK keeps a command buffer per
     * instance and sends it to the device.
     */
    private static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<>());

    private String target;
    private StatusListener listener;

    /**
     * series and lang are ignored, unlike the SDK, which uses them for the printer model and
     * language.
     */
    public Printer(int series, int lang, Context context) throws Epos2Exception {
        if (context == null) {
            throw new Epos2Exception(ERR_PARAM);
        }
    }

    /** What the printer was given to print, one entry per command, oldest first. */
    public static List<String> printed() {
        return new ArrayList<>(PRINTED);
    }

    public void setStatusChangeEventListener(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Only "BT:" targets pass and no device is reached; the SDK also takes TCP and USB targets.
     * timeout is ignored.
     */
    public void connect(String target, int timeout) throws Epos2Exception {
        if (target == null || !target.startsWith("BT:") || target.length() == 3) {
            throw new Epos2Exception(ERR_CONNECT);
        }
        this.target = target;
        if (listener != null) {
            listener.onPtrStatusChange(this, EVENT_ONLINE);
        }
    }

    public void beginTransaction() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(ERR_ILLEGAL);
        }
    }

    public PrinterStatusInfo getStatus() {
        int connected = target == null ? FALSE : TRUE;
        return new PrinterStatusInfo(connected, connected);
    }

    public void addTextAlign(int align) throws Epos2Exception {
        add("align " + align);
    }

    public void addTextSize(int width, int height) throws Epos2Exception {
        add("size " + width + "x" + height);
    }

    public void addFeedLine(int line) throws Epos2Exception {
        if (line < 0) {
            throw new Epos2Exception(ERR_PARAM);
        }
        add("feed " + line);
    }

    public void addText(String data) throws Epos2Exception {
        if (data == null) {
            throw new Epos2Exception(ERR_PARAM);
        }
        add("text " + data);
    }

    public void addSymbol(String data, int type, int level, int width, int height, int size)
            throws Epos2Exception {
        if (data == null || data.isEmpty()) {
            throw new Epos2Exception(ERR_PARAM);
        }
        add("symbol " + type + " " + data);
    }

    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        if (data == null || x + width > data.getWidth() || y + height > data.getHeight()) {
            throw new Epos2Exception(ERR_PARAM);
        }
        add("image " + width + "x" + height);
    }

    private void add(String command) {
        PRINTED.add(command);
    }
}
