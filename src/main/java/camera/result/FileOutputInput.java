/*
 * Bundles a Packet with the ImageCapture.OutputFileOptions that describe where a capture is
 * written, as an immutable value for FileSaveNode.FileOutputInputBase. Both values are required:
 * the constructor checks the packet first and throws a NullPointerException naming whichever one
 * is missing.
 */
package camera.result;

import androidx.camera.core.ImageCapture;

import pipeline.Packet;

final class FileOutputInput extends FileSaveNode.FileOutputInputBase {
    private final Packet packet;
    private final ImageCapture.OutputFileOptions outputFileOptions;

    FileOutputInput(Packet packet, ImageCapture.OutputFileOptions outputFileOptions) {
        if (packet == null) {
            throw new NullPointerException("Null packet");
        } else {
            this.packet = packet;
            if (outputFileOptions == null) {
                throw new NullPointerException("Null outputFileOptions");
            } else {
                this.outputFileOptions = outputFileOptions;
            }
        }
    }

    @Override
    ImageCapture.OutputFileOptions getOutputFileOptions() {
        return this.outputFileOptions;
    }

    @Override
    Packet getPacket() {
        return this.packet;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Equality delegates to Packet.equals and OutputFileOptions.equals, so whether two
            // inputs match depends on how those types define equality.
            if (o instanceof FileSaveNode.FileOutputInputBase) {
                FileSaveNode.FileOutputInputBase other = (FileSaveNode.FileOutputInputBase)o;
                if (this.packet.equals(other.getPacket()) && this.outputFileOptions.equals(other.getOutputFileOptions())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes in declaration order, so instances of this class that are
        // equal by content hash alike.
        return (this.packet.hashCode() ^ 1000003) * 1000003 ^ this.outputFileOptions.hashCode();
    }

    @Override
    public String toString() {
        return "In{packet=" + this.packet + ", outputFileOptions=" + this.outputFileOptions + "}";
    }
}
