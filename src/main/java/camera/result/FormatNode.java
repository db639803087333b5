package camera.result;

import pipeline.Edge;

/**
 * Format step of the pipeline; its input is described by {@link EdgeFormatInputBase}.
 */
abstract class FormatNode {
    private FormatNode() {
    }

    abstract static class EdgeFormatInputBase {
        abstract Edge getEdge();

        abstract int getFormat();
    }
}
