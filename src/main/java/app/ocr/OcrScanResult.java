package app.ocr;

import com.microblink.results.ocr.OcrResult;

import device.modules.MatrixHolder;

/**
 * Contains information about recognized ocr data.
 */
public final class OcrScanResult extends MatrixHolder {

        private OcrResult ocrResult;
        private String text;
        
        
        /**
         * Constructs new OCR scan result
         */
        public OcrScanResult(OcrResult ocrResult, String text, float[] photoPayMat) {
                // Only the OCR result and text are added here; both are stored exactly as passed,
                // without copies or null checks.
                super(photoPayMat);
                this.ocrResult = ocrResult;
                this.text = text;
        }
        
        /**
         * Gets the OCR result
         */
        public OcrResult getOcrResult() {
                return ocrResult;
        }
        
        /**
         * Gets the text
         */
        public String getText() {
                return text;
        }
        
}
