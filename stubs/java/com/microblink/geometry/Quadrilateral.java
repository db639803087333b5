// Stand-in for the Microblink SDK's quadrilateral (no registry serves it): the corner points of a
// detected shape.
package com.microblink.geometry;

public class Quadrilateral {

    private final float[] points;

    public Quadrilateral(float[] points) {
        this.points = points.clone();
    }
}
