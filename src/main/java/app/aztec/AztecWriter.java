/*
 * Turns a string into a scaled Aztec BitMatrix. Hints choose the character set, the
 * error-correction percent and the layer count. ZXing's encoder builds the symbol, and
 * renderMatrix enlarges it by a whole-number factor and centres it in the requested size. Without
 * hints the defaults are ISO-8859-1, 33 percent and 0 layers.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {
    private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override // com.google.zxing.Writer
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        // Hint values are cast directly: a CHARACTER_SET that is not a String, or an
        // ERROR_CORRECTION or AZTEC_LAYERS value that is not a Number, throws ClassCastException.
        int eccPercentValue = 33;
        String encoding = hints == null ? null : (String) hints.get(EncodeHintType.CHARACTER_SET);
        Charset charset = encoding == null ? DEFAULT_CHARSET : Charset.forName(encoding);
        Number eccPercent = hints == null ? null : (Number) hints.get(EncodeHintType.ERROR_CORRECTION);
        if (eccPercent != null) {
            eccPercentValue = eccPercent.intValue();
        }
        Number layers = hints == null ? null : (Number) hints.get(EncodeHintType.AZTEC_LAYERS);
        return encodeBytes(contents, format, width, height, charset, eccPercentValue, layers == null ? 0 : layers.intValue());
    }

    private static BitMatrix encodeBytes(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers) {
        // The format is checked only after the hints are read, so an unknown charset name fails in
        // Charset.forName before a wrong format is reported.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        return renderMatrix(Encoder.encode(contents.getBytes(charset), eccPercent, layers), width, height);
    }

    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol; a requested 0x0 gives exactly the symbol's
        // size with a multiple of 1.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // Example: a 23x23 symbol into 100x80 gives a multiple of min(4,3)=3, so the symbol fills
        // 69x69 with leftPadding (100-69)/2=15 and topPadding (80-69)/2=5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int yOutput = topPadding;
        int inputY = 0;
        while (inputY < inputHeight) {
            int xOutput = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                // Each set module becomes a multiple-by-multiple square; unset modules stay clear
                // because a new BitMatrix starts with every bit off.
                if (input.get(inputX, inputY)) {
                    output.setRegion(xOutput, yOutput, multiple, multiple);
                }
                inputX++;
                xOutput += multiple;
            }
            inputY++;
            yOutput += multiple;
        }
        return output;
    }
}
