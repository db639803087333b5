/*
 * Holds a detection result's matrix, through MatrixHolder, and its DetectionStatus, chosen by
 * ordinal.
 */
package detection.model;

import com.microblink.view.recognition.DetectionStatus;

import device.modules.MatrixHolder;

public abstract class DetectionResultBase extends MatrixHolder {

    protected DetectionStatus status;

    protected DetectionResultBase(int statusId, float[] matrix) {
        super(matrix);
        // statusId indexes values(); outside 0..count-1 it throws ArrayIndexOutOfBoundsException.
        this.status = DetectionStatus.values()[statusId];
    }

    public final DetectionStatus getStatus() {
        return status;
    }
}
