/*
 * One row of a bit matrix, stored one byte per bit, written sequentially and widened horizontally
 * on export.
 */
package app.util.bitmatrix;

final class ByteBlock {
    private final byte[] buffer;
    private int index;

    ByteBlock(int capacity) {
        this.buffer = new byte[capacity];
        this.index = 0;
    }

    void writeBits(boolean value, int repeat) {
        for (int ctr = 0; ctr < repeat; ctr++) {
            setBit(this.index, value);
            this.index++;
        }
    }

    byte[] expand(int hScaleFactor) {
        byte[] output = new byte[this.buffer.length * hScaleFactor];
        // Each byte repeats hScaleFactor times; example: [1,0] with factor 2 becomes [1,1,0,0].
        for (int ctr = 0; ctr < output.length; ctr++) {
            output[ctr] = this.buffer[ctr / hScaleFactor];
        }
        return output;
    }

    void setBit(int index, boolean value) {
        this.buffer[index] = (byte) (value ? 1 : 0);
    }
}
