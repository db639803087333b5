package app.ocr;

/**
 * OCR callback kept by device.modules.ModuleHolder (setOcrModule/getOcrModule).
 */
public interface OcrModule {
}
