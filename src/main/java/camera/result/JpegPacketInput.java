/*
 * Carries a Packet and a JPEG quality int as an immutable value for JpegEncodeNode.JpegInputBase.
 * Only the packet is checked for null, and the quality is stored without any range check.
 */
package camera.result;

import pipeline.Packet;

final class JpegPacketInput extends JpegEncodeNode.JpegInputBase {
    private final Packet packet;
    private final int jpegQuality;

    JpegPacketInput(Packet packet, int jpegQuality) {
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
            // Matches any JpegInputBase with an equal packet and the same quality, so two inputs
            // that differ only in quality are distinct.
            if (o instanceof JpegEncodeNode.JpegInputBase) {
                JpegEncodeNode.JpegInputBase other = (JpegEncodeNode.JpegInputBase)o;
                if (this.packet.equals(other.getPacket()) && this.jpegQuality == other.getJpegQuality()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computes packet hash XOR 1000003, times 1000003, then XOR quality, so a different
        // quality changes the hash.
        return (this.packet.hashCode() ^ 1000003) * 1000003 ^ this.jpegQuality;
    }

    @Override
    public String toString() {
        return "In{packet=" + this.packet + ", jpegQuality=" + this.jpegQuality + "}";
    }
}
