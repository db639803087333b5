package app.printer;

/**
 * Printer callback kept by device.modules.ModuleHolder (setPrinterModule/getPrinterModule).
 */
public interface PrinterModule {
}
