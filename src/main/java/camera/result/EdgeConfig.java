/*
 * Holds an immutable set of five values, a size, a format int, a virtual-camera flag and two Edge
 * objects, behind the getters that CaptureNode.EdgeConfigBase declares. The constructor rejects
 * null for every object field, so equals, hashCode and toString can dereference them without
 * checks. Equality and hashing cover all five values, so instances compare by content.
 */
package camera.result;

import android.util.Size;

import pipeline.Edge;

final class EdgeConfig extends CaptureNode.EdgeConfigBase {
    private final Size size;
    private final int format;
    private final boolean virtualCamera;
    private final Edge requestEdge;
    private final Edge errorEdge;

    /**
     * Checks size, then requestEdge, then errorEdge, and throws a NullPointerException naming the
     * first one that is null; format and virtualCamera accept any value.
     */
    EdgeConfig(Size size, int format, boolean virtualCamera, Edge requestEdge, Edge errorEdge) {
        if (size == null) {
            throw new NullPointerException("Null size");
        } else {
            this.size = size;
            this.format = format;
            this.virtualCamera = virtualCamera;
            if (requestEdge == null) {
                throw new NullPointerException("Null requestEdge");
            } else {
                this.requestEdge = requestEdge;
                if (errorEdge == null) {
                    throw new NullPointerException("Null errorEdge");
                } else {
                    this.errorEdge = errorEdge;
                }
            }
        }
    }

    @Override
    Edge getErrorEdge() {
        return this.errorEdge;
    }

    @Override
    int getFormat() {
        return this.format;
    }

    @Override
    Edge getRequestEdge() {
        return this.requestEdge;
    }

    @Override
    Size getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Compares through the base-class getters, so an instance of any other EdgeConfigBase
            // subclass that holds the same five values also counts as equal.
            if (o instanceof CaptureNode.EdgeConfigBase) {
                CaptureNode.EdgeConfigBase other = (CaptureNode.EdgeConfigBase)o;
                if (this.size.equals(other.getSize()) && this.format == other.getFormat() && this.virtualCamera == other.isVirtualCamera() && this.requestEdge.equals(other.getRequestEdge()) && this.errorEdge.equals(other.getErrorEdge())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    boolean isVirtualCamera() {
        return this.virtualCamera;
    }

    @Override
    public int hashCode() {
        int virtualCameraHash;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        if (this.virtualCamera) {
            virtualCameraHash = 1231;
        } else {
            virtualCameraHash = 1237;
        }

        // Folds the fields in declaration order, each time XOR then multiply by 1000003, so two
        // equal instances of this class get the same hash.
        return ((((this.size.hashCode() ^ 1000003) * 1000003 ^ this.format) * 1000003 ^ virtualCameraHash) * 1000003 ^ this.requestEdge.hashCode()) * 1000003 ^ this.errorEdge.hashCode();
    }

    @Override
    public String toString() {
        return "In{size=" + this.size + ", format=" + this.format + ", virtualCamera=" + this.virtualCamera + ", requestEdge=" + this.requestEdge + ", errorEdge=" + this.errorEdge + "}";
    }
}
