// Stand-in for the Newland terminal SDK's module manager (no registry serves the SDK): after
// init it hands out the terminal's printer, a NewlandPrinterDevice.
package com.newland.sdk;

import android.content.Context;

import com.newland.sdk.module.printer.NewlandPrinterDevice;
import com.newland.sdk.module.printer.PrinterModule;

public final class ModuleManage {

    private static final ModuleManage INSTANCE = new ModuleManage();
    private PrinterModule printerModule;

    private ModuleManage() {
    }

    public static ModuleManage getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (printerModule == null) {
            printerModule = new NewlandPrinterDevice();
        }
    }

    public synchronized PrinterModule getPrinterModule() {
        if (printerModule == null) {
            throw new IllegalStateException("ModuleManage.init has not been called");
        }
        return printerModule;
    }
}
