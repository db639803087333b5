/*
 * Carries a Packet and a JPEG quality int as an immutable value for
 * JpegCompressNode.CompressInputBase. It holds the same two fields as JpegPacketInput but is a
 * separate type, and its equals checks against CompressInputBase instead.
 */
package camera.result;

import pipeline.Packet;

final class JpegPacketOutput extends JpegCompressNode.CompressInputBase {
    private final Packet packet;
    private final int jpegQuality;

    JpegPacketOutput(Packet packet, int jpegQuality) {
        if (packet == null) {
            throw new NullPointerException("Null packet");
        } else {
            this.packet = packet;
            this.jpegQuality = jpegQuality;
        }
    }

    @Override
    int getJpegQuality() {
        return this.jpegQuality;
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
            // Compares only through the CompressInputBase getters, so equality needs an equal
            // packet and an identical quality.
            if (o instanceof JpegCompressNode.CompressInputBase) {
                JpegCompressNode.CompressInputBase other = (JpegCompressNode.CompressInputBase)o;
                if (this.packet.equals(other.getPacket()) && this.jpegQuality == other.getJpegQuality()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same XOR-and-multiply mix by 1000003 as the other value classes, with quality
        // folded in last.
        return (this.packet.hashCode() ^ 1000003) * 1000003 ^ this.jpegQuality;
    }

    @Override
    public String toString() {
        return "In{packet=" + this.packet + ", jpegQuality=" + this.jpegQuality + "}";
    }
}
