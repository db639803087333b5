/*
 * Decodes an Aztec symbol from a binarized image with ZXing's detector and decoder. It tries the
 * normal orientation first and then a mirrored one. Both attempts share one detector and the
 * exceptions kept from the first attempt, so when both fail, the first attempt's error is the one
 * reported. On success it reports each corner point to an optional callback hint. It then copies
 * byte segments and the error-correction level into the result metadata when the decoder produced
 * them.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {
    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap) throws NotFoundException, FormatException {
        // Delegates with null hints, so no result-point callback is ever invoked on this path.
        return decode(binaryBitmap, null);
    }

    @Override // com.google.zxing.Reader
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        // One detector over the black matrix serves both attempts; an exception from
        // getBlackMatrix escapes here, before any retry can run.
        Detector detector = new Detector(binaryBitmap.getBlackMatrix());
        ResultPoint[] points = null;
        DecoderResult decoderResult = null;
        NotFoundException notFoundException = null;
        FormatException fe = null;
        try {
            // Exceptions are stored rather than thrown so the mirrored attempt can still run; at
            // most one of the two holders is set.
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderResult = new Decoder().decode(detectorResult);
        } catch (NotFoundException nfe) {
            notFoundException = nfe;
        } catch (FormatException nfe2) {
            fe = nfe2;
        }
        // Retry with the mirrored symbol when the normal orientation failed
        if (decoderResult == null) {
            try {
                AztecDetectorResult detectorResult2 = detector.detect(true);
                points = detectorResult2.getPoints();
                decoderResult = new Decoder().decode(detectorResult2);
            } catch (NotFoundException | FormatException e) {
                // When both attempts fail, the first attempt's exception wins: a NotFoundException
                // from the normal pass is thrown even if the mirrored pass failed with a
                // FormatException.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (fe != null) {
                    throw fe;
                }
                throw e;
            }
        }
        // Reaching this point means one attempt fully decoded, so points and decoderResult always
        // come from the same attempt.
        if (hints != null) {
            // The hint value is cast without a check, so a non-callback value stored under this
            // key throws ClassCastException.
            ResultPointCallback callback = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                for (ResultPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.AZTEC);
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        // Both metadata keys are added only when present, so consumers must treat them as
        // optional.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Keeps no state between calls, so there is nothing to clear.
     */
    @Override // com.google.zxing.Reader
    public void reset() {
    }
}
