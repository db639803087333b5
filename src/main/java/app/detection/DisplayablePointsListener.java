/*
 * Callback with a single method that is handed a displayable points detection.
 */
package app.detection;

import com.microblink.metadata.detection.points.DisplayablePointsDetection;

public interface DisplayablePointsListener {
    void onPointsDetected(DisplayablePointsDetection displayablePointsDetection);
}
