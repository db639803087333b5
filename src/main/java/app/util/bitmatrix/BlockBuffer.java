/*
 * Stores a fixed number of ByteBlock rows and turns them into a scaled byte matrix. Callers must
 * call advance() before the first write, since index starts at -1.
 */
package app.util.bitmatrix;

public final class BlockBuffer {
    private final ByteBlock[] buffers;
    private final int blockCount;
    private final int blockSize;
    private int index;

    BlockBuffer(int blocks, int blockSize) {
        ByteBlock[] byteBlockArr = new ByteBlock[blocks];
        this.buffers = byteBlockArr;
        for (int ctr = 0; ctr < byteBlockArr.length; ctr++) {
            // Example: blockSize 3 gives 120-byte rows, while the recorded width is 51.
            byteBlockArr[ctr] = new ByteBlock((blockSize + 4) * 17 + 1);
        }
        this.blockSize = blockSize * 17;
        this.blockCount = blocks;
        this.index = -1;
    }

    ByteBlock current() {
        return this.buffers[this.index];
    }

    // Rows are written bottom-up, each block repeated vScaleFactor times.
    public byte[][] toByteMatrix(int hScaleFactor, int vScaleFactor) {
        byte[][] output = new byte[this.blockCount * vScaleFactor][this.blockSize * hScaleFactor];
        int totalRows = this.blockCount * vScaleFactor;
        for (int ctr = 0; ctr < totalRows; ctr++) {
            // Output is filled bottom-up: with 2 blocks and vScaleFactor 3, block 0 fills rows 5
            // to 3 and block 1 fills rows 2 to 0.
            output[(totalRows - ctr) + (-1)] = this.buffers[ctr / vScaleFactor].expand(hScaleFactor);
        }
        return output;
    }

    void advance() {
        this.index++;
    }
}
