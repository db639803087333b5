package app.ocr;

/**
 * OCR callback kept by device.modules.ModuleHolder (setDeviceModule/getDeviceModule).
 */
public interface OcrModule {
}
