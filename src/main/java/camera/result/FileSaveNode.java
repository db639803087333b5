package camera.result;

import androidx.camera.core.ImageCapture;

import pipeline.Packet;

/**
 * Step of the pipeline that saves a picture to a file; its input is described by {@link
 * FileOutputInputBase}.
 */
abstract class FileSaveNode {
    private FileSaveNode() {
    }

    abstract static class FileOutputInputBase {
        abstract Packet getPacket();

        abstract ImageCapture.OutputFileOptions getOutputFileOptions();
    }
}
