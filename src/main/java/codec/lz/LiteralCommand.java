package codec.lz;

import com.google.zxing.common.BitArray;

/**
 * Command that copies a run of bytes of the original input as a literal (binary shift), with the
 * headers that announce its length.
 */
final class LiteralCommand extends Command {
  private final int offset;
  private final int len;

  LiteralCommand(Command prev, int offset, int len) {
    super(prev);
    this.offset = offset;
    this.len = len;
  }

  @Override
  void writeTo(BitArray buffer, byte[] original) {
    for (int i = 0; i < len; i++) {
      if (i == 0 || (i == 31 && len <= 62)) {
        // A header goes before the first byte, and again before byte 31 when the run is 62
        // bytes or shorter.
        buffer.appendBits(31, 5);
        if (len > 62) {
          buffer.appendBits(len - 31, 16);
        } else if (i == 0) {
          buffer.appendBits(Math.min(len, 31), 5);
        } else {
          buffer.appendBits(len - 31, 5);
        }
      }
      buffer.appendBits(original[offset + i], 8);
    }
  }

  @Override
  public String toString() {
    return "<" + offset + "::" + (offset + len - 1) + '>';
  }
}
