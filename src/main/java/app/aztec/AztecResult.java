/*
 * Pairs a detected Aztec bit grid and its corner points with the symbol's compact flag, codeword
 * count and layer count, exposed through plain getters; its own fields are final.
 */
package app.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecResult extends DetectorResult {
    private final boolean compact;
    private final int codeWords;
    private final int layers;

    public AztecResult(BitMatrix bits, ResultPoint[] points, boolean compact, int codeWords, int layers) {
        super(bits, points);
        this.compact = compact;
        this.codeWords = codeWords;
        this.layers = layers;
    }

    public int getLayers() {
        return this.layers;
    }

    public int getCodeWords() {
        return this.codeWords;
    }

    public boolean isCompact() {
        return this.compact;
    }
}
