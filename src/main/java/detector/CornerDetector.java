/*
 * Finds the four corners of a dark shape in a binary image. detect starts from a small square
 * around a centre point and pushes each side outward while black pixels touch it, repeating until
 * a full pass meets only white. It then scans short diagonals inward from each corner of the grown
 * rectangle for the first black pixel. Those four points are shifted one pixel each by
 * expandCorners and returned. Reaching the image edge, finding no black, or missing any corner
 * raises NotFoundException.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class CornerDetector {
    /**
     * The bounds of the starting square are fixed at construction; detect copies them, so every
     * call begins from the same square.
     */
    private final int bottom;
    private final BitMatrix bitMatrix;
    private final int height;
    private final int left;
    private final int right;
    private final int top;
    private final int width;

    /**
     * Starts from a 10-pixel search square centred in the matrix.
     */
    public CornerDetector(BitMatrix bit) throws NotFoundException {
        this(bit, 10, bit.getWidth() / 2, bit.getHeight() / 2);
    }

    /**
     * i is the side of the starting square and (x, y) its centre; halving i gives the reach each
     * way. For example, i = 10 at (50, 40) gives left 45, right 55, top 35 and bottom 45. A square
     * that falls outside the matrix throws at once.
     */
    public CornerDetector(BitMatrix bit, int i, int x, int y) throws NotFoundException {
        bitMatrix = bit;
        height = bit.getHeight();
        width = bit.getWidth();
        i /= 2;
        left = x - i;
        right = x + i;
        top = y - i;
        bottom = y + i;
        if (top < 0 || left < 0 || bottom >= height || right >= width)
            throw NotFoundException.getNotFoundInstance();
        else
            return;
    }

    /**
     * Returns the points in the order result4, result2, result3, result1, each shifted by one
     * pixel. The direction of each shift depends on whether result1 lies left of the matrix's
     * middle column; for example, width 100 and result1.x 30 take the first branch.
     */
    private ResultPoint[] expandCorners(ResultPoint result1, ResultPoint result2, ResultPoint result3, ResultPoint result4) {
        float x1 = result1.getX();
        float y1 = result1.getY();
        float x2 = result2.getX();
        float y2 = result2.getY();
        float x3 = result3.getX();
        float y3 = result3.getY();
        float x4 = result4.getX();
        float y4 = result4.getY();

        ResultPoint results[];
        if (x1 < (float) width / 2.0F)
            results = (new ResultPoint[]{
                    new ResultPoint(x4 - 1.0F, y4 + 1.0F), new ResultPoint(x2 + 1.0F, y2 + 1.0F), new ResultPoint(x3 - 1.0F, y3 - 1.0F), new ResultPoint(x1 + 1.0F, y1 - 1.0F)
            });
        else
            results = (new ResultPoint[]{new ResultPoint(x4 + 1.0F, y4 + 1.0F), new ResultPoint(x2 + 1.0F, y2 - 1.0F), new ResultPoint(x3 - 1.0F, y3 + 1.0F), new ResultPoint(x1 - 1.0F, y1 - 1.0F)});
        return results;
    }

    /**
     * Scans an inclusive range and returns true on the first black pixel. When horizontal it moves
     * along row depth for x from startIndex to endIndex; otherwise it moves down column depth for
     * y.
     */
    private boolean containsBlack(int startIndex, int endIndex, int depth, boolean horizontal) {
        if (horizontal) {
            int x = startIndex;
            do {
                if (x > endIndex)
                    break;
                if (bitMatrix.get(x, depth)) {
                    return true;
                }

                x += 1;
            } while (true);
        } else {
            int y = startIndex;
            while (y <= endIndex) {
                if (bitMatrix.get(depth, y)) {
                    return true;
                }

                y++;
            }

        }
        return false;
    }

    /**
     * Samples lineLength points from (x1, y1) toward (x2, y2), stopping one step short of the end,
     * and returns the first black one. For (10, 20) to (13, 17) the rounded length is 4, and each
     * step moves 0.75 right and 0.75 up. A zero length runs no samples and returns null.
     */
    private ResultPoint findBlackAlongLine(float x1, float y1, float x2, float y2) {
        int lineLength = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
        float xIncrement = (x2 - x1) / (float) lineLength;
        float yIncrement = (y2 - y1) / (float) lineLength;
        for (int i = 0; i < lineLength; i++) {
            int xPoint = MathUtils.round((float) i * xIncrement + x1);
            int yPoint = MathUtils.round((float) i * yIncrement + y1);
            if (bitMatrix.get(xPoint, yPoint)) {
                return new ResultPoint(xPoint, yPoint);
            }
        }
        return null;
    }

    public ResultPoint[] detect() throws NotFoundException {
        ResultPoint pointA;
        ResultPoint pointB;
        ResultPoint pointC;
        ResultPoint pointD;
        int left2 = left;
        int right2 = right;
        int top2 = top;
        int bottom2 = bottom;
        boolean sizeExceeded = false;
        boolean atLeastOneBlackPointFoundOnBorder;
        boolean atLeastOneBlackPointFoundOnRight = false;
        boolean atLeastOneBlackPointFoundOnBottom = false;
        boolean atLeastOneBlackPointFoundOnLeft = false;
        boolean atLeastOneBlackPointFoundOnTop = false;
        atLeastOneBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnRightOld;
        boolean atLeastOneBlackPointFoundOnBottomOld;
        boolean atLeastOneBlackPointFoundOnLeftOld;
        boolean atLeastOneBlackPointFoundOnTopOld;
        boolean containsBlackPoint = false;
        // Each pass grows the right, bottom, left and top sides in that order. A pass that moves
        // any side because of black repeats the whole cycle with the new bounds.
        while (atLeastOneBlackPointFoundOnBorder) {
            atLeastOneBlackPointFoundOnBorder = false;
            boolean rightBorderNotWhite = true;
            // Until this side first meets black, it advances over white lines. After that it
            // advances only while its edge line holds black, stopping on the first white one. The
            // found flag outlives the pass, so on later passes a single white line stops the side.
            while (rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) {
                if (right2 >= width)
                    break;
                atLeastOneBlackPointFoundOnRightOld = containsBlack(top2, bottom2, right2, false);
                if (atLeastOneBlackPointFoundOnRightOld) {
                    right2++;
                    atLeastOneBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnRight = true;
                } else if (!atLeastOneBlackPointFoundOnRight)
                    right2++;
                rightBorderNotWhite = atLeastOneBlackPointFoundOnRightOld;
            }
            // Reaching the image edge means the shape is not enclosed within the image, so
            // detection fails.
            if (right2 >= width) {
                sizeExceeded = true;
                break;
            }
            boolean bottomBorderNotWhite = true;
            while (bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) {
                if (bottom2 >= height)
                    break;
                atLeastOneBlackPointFoundOnBottomOld = containsBlack(left2, right2, bottom2, true);
                if (atLeastOneBlackPointFoundOnBottomOld) {
                    bottom2++;
                    atLeastOneBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnBottom = true;
                } else if (!atLeastOneBlackPointFoundOnBottom)
                    bottom2++;
                bottomBorderNotWhite = atLeastOneBlackPointFoundOnBottomOld;
            }
            if (bottom2 >= height) {
                sizeExceeded = true;
                break;
            }
            boolean leftBorderNotWhite = true;
            while (leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) {
                if (left2 < 0)
                    break;
                atLeastOneBlackPointFoundOnLeftOld = containsBlack(top2, bottom2, left2, false);
                if (atLeastOneBlackPointFoundOnLeftOld) {
                    left2--;
                    atLeastOneBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnLeft = true;
                } else if (!atLeastOneBlackPointFoundOnLeft)
                    left2--;
                leftBorderNotWhite = atLeastOneBlackPointFoundOnLeftOld;
            }
            if (left2 < 0) {
                sizeExceeded = true;
                break;
            }
            boolean topBorderNotWhite = true;
            while (topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) {
                if (top2 < 0)
                    break;
                atLeastOneBlackPointFoundOnTopOld = containsBlack(left2, right2, top2, true);
                if (atLeastOneBlackPointFoundOnTopOld) {
                    top2--;
                    atLeastOneBlackPointFoundOnBorder = true;
                    atLeastOneBlackPointFoundOnTop = true;
                } else if (!atLeastOneBlackPointFoundOnTop)
                    top2--;
                topBorderNotWhite = atLeastOneBlackPointFoundOnTopOld;
            }
            if (top2 < 0) {
                sizeExceeded = true;
                break;
            }
            // Set whenever a pass grew a side because of black, so an all-white area fails the
            // check below.
            if (atLeastOneBlackPointFoundOnBorder) {
                containsBlackPoint = true;
            }
        }
        if (sizeExceeded || !containsBlackPoint) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The diagonal search length is bounded by the rectangle's width only.
        int maxSize = right2 - left2;

        // Go try to find point A which is on bottom-left
        pointA = null;
        // Diagonals of growing length cut across the bottom-left corner from the left edge to the
        // bottom edge, so the first black pixel hit is the one nearest that corner; the other
        // three corners use the same scan mirrored.
        for (int i = 1; i < maxSize; i++) {
            pointA = findBlackAlongLine(left2, bottom2 - i, left2 + i, bottom2);
            if (pointA != null) {
                break;
            }
        }
        if (pointA == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Go try to find point B which is on top-left
        pointB = null;
        for (int i = 1; i < maxSize; i++) {
            pointB = findBlackAlongLine(left2, top2 + i, left2 + i, top2);
            if (pointB != null) {
                break;
            }
        }
        if (pointB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Go try to find point C which is on top-right
        pointC = null;
        for (int i = 1; i < maxSize; i++) {
            pointC = findBlackAlongLine(right2, top2 + i, right2 - i, top2);
            if (pointC != null) {
                break;
            }
        }
        if (pointC == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Go try to find point D which is on bottom-right
        pointD = null;
        for (int i = 1; i < maxSize; i++) {
            pointD = findBlackAlongLine(right2, bottom2 - i, right2 - i, bottom2);
            if (pointD != null) {
                break;
            }
        }
        if (pointD == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The points are passed as bottom-right, bottom-left, top-right, top-left, so the result
        // order is top-left, bottom-left, top-right, bottom-right.
        return this.expandCorners(pointD, pointA, pointC, pointB);
    }
}
