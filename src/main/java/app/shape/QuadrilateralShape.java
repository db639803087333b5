/*
 * Detection result that gives its base the shape type and x array, and keeps a Quadrilateral built
 * from y.
 */
package app.shape;

import com.microblink.geometry.Quadrilateral;

import detection.model.DetectionResultBase;

public final class QuadrilateralShape extends DetectionResultBase {
    private Quadrilateral quadrilateral;
    public QuadrilateralShape(int shapeType, float[] x, float[] y) {
        super(shapeType, x);
        quadrilateral = new Quadrilateral(y);
    }
}
