package app.scanner;

/**
 * Receives the text read by the scanner; kept by device.modules.ModuleHolder
 * (setScannerModule/getScannerModule).
 */
public interface ScannerModule {
    void onText(String text);
}
