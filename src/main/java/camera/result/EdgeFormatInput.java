/*
 * Pairs an Edge with a format int as an immutable value for FormatNode.EdgeFormatInputBase, and
 * rejects a null edge at construction.
 */
package camera.result;

import pipeline.Edge;

final class EdgeFormatInput extends FormatNode.EdgeFormatInputBase {
    private final Edge edge;
    private final int format;

    EdgeFormatInput(Edge edge, int format) {
        if (edge == null) {
            throw new NullPointerException("Null edge");
        } else {
            this.edge = edge;
            this.format = format;
        }
    }

    @Override
    Edge getEdge() {
        return this.edge;
    }

    @Override
    int getFormat() {
        return this.format;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Any EdgeFormatInputBase with an equal edge and the same format compares equal, not
            // only instances of this class.
            if (o instanceof FormatNode.EdgeFormatInputBase) {
                FormatNode.EdgeFormatInputBase other = (FormatNode.EdgeFormatInputBase)o;
                if (this.edge.equals(other.getEdge()) && this.format == other.getFormat()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computes edge hash XOR 1000003, times 1000003, then XOR format; a format of 0 leaves the
        // product unchanged.
        return (this.edge.hashCode() ^ 1000003) * 1000003 ^ this.format;
    }

    @Override
    public String toString() {
        return "In{edge=" + this.edge + ", format=" + this.format + "}";
    }
}
