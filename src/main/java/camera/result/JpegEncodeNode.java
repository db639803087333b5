package camera.result;

import pipeline.Packet;

/**
 * Step of the pipeline that encodes an image to JPEG; its input is described by {@link
 * JpegInputBase}.
 */
abstract class JpegEncodeNode {
    private JpegEncodeNode() {
    }

    abstract static class JpegInputBase {
        abstract Packet getPacket();

        abstract int getJpegQuality();
    }
}
