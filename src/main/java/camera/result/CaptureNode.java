package camera.result;

import android.util.Size;

import pipeline.Edge;

/**
 * Capture step of the pipeline; its input is described by {@link EdgeConfigBase}.
 */
abstract class CaptureNode {
    private CaptureNode() {
    }

    abstract static class EdgeConfigBase {
        abstract Size getSize();

        abstract int getFormat();

        abstract boolean isVirtualCamera();

        abstract Edge getRequestEdge();

        abstract Edge getErrorEdge();
    }
}
