package camera.result;

import pipeline.Packet;

/**
 * Step of the pipeline that compresses a bitmap to JPEG; its input is described by {@link
 * CompressInputBase}.
 */
abstract class JpegCompressNode {
    private JpegCompressNode() {
    }

    abstract static class CompressInputBase {
        abstract Packet getPacket();

        abstract int getJpegQuality();
    }
}
