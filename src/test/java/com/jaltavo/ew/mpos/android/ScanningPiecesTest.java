/*
 * Exercises three scanning and layout pieces through their public calls. An Aztec code is encoded,
 * drawn as pixels by the image helper, binarized and decoded back to the same text. The corner
 * detector runs on a page with one filled rectangle and is compared with ZXing's white-rectangle
 * detector. A widget added to a second group is checked to have left the first.
 */
package com.jaltavo.ew.mpos.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import app.aztec.AztecReader;
import app.aztec.AztecWriter;
import detector.CornerDetector;
import layout.widget.ListWidgetGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The barcode, detection and layout pieces, each from a short example of its public calls. */
@RunWith(RobolectricTestRunner.class)
public class ScanningPiecesTest {

    /**
     * Draws each set bit as opaque black and each clear bit as opaque white, stored row by row at
     * index y * width + x, so the reader sees the matrix as a printed code.
     */
    private static BinaryBitmap image(BitMatrix matrix) {
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void aztecCodeWrittenIsReadBack() throws Exception {
        // Asks for 200 by 160 pixels; only the width is checked before the round trip.
        BitMatrix code = new AztecWriter().encode("TKT-0042|NIM10|12.50", BarcodeFormat.AZTEC, 200, 160);
        assertEquals(200, code.getWidth());
        Result read = new AztecReader().decode(image(code));
        assertEquals("TKT-0042|NIM10|12.50", read.getText());
        assertEquals(BarcodeFormat.AZTEC, read.getBarcodeFormat());
    }

    @Test
    public void cornerDetectorFindsTheCornersOfADarkRegion() throws Exception {
        BitMatrix page = new BitMatrix(120, 100);
        // Fills x 30 to 89 and y 25 to 64; the bounds checked below leave two pixels of slack on
        // every side, for example 28 to 91 across.
        page.setRegion(30, 25, 60, 40);
        ResultPoint[] corners = new CornerDetector(page).detect();
        assertEquals(4, corners.length);
        // the same corners as ZXing's white-rectangle detector finds
        assertArrayEquals(new WhiteRectangleDetector(page).detect(), corners);
        for (ResultPoint corner : corners) {
            assertTrue(corner.toString(), corner.getX() >= 28 && corner.getX() <= 91 && corner.getY() >= 23 && corner.getY() <= 66);
        }
    }

    @Test
    public void widgetMovedToAnotherGroupLeavesItsFormerGroup() {
        // An empty layoutChildren keeps these groups to child bookkeeping alone.
        ListWidgetGroup first = new ListWidgetGroup() {
            @Override
            public void layoutChildren() {
            }
        };
        ListWidgetGroup second = new ListWidgetGroup() {
            @Override
            public void layoutChildren() {
            }
        };
        ConstraintWidget button = new ConstraintWidget(0, 0, 80, 40);
        first.addChild(button);
        // Adding to the second group must detach the button from the first, which the parent and
        // both child counts below confirm.
        second.addChild(button);
        assertSame(second, button.getParent());
        assertEquals(0, first.getChildren().size());
        assertEquals(1, second.getChildren().size());
    }
}
