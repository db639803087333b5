package codec.lz;

import com.google.zxing.common.BitArray;

/**
 * Command that writes one value of a fixed number of bits: a mode switch or a character code.
 */
final class CopyCommand extends Command {
  private final short value;
  private final short bitCount;

  CopyCommand(Command prev, int value, int bitCount) {
    super(prev);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }

  @Override
  void writeTo(BitArray buffer, byte[] original) {
    buffer.appendBits(value, bitCount);
  }

  @Override
  public String toString() {
    // The value in binary, padded with zeros to bitCount digits.
    return "<" + Integer.toBinaryString((value & ((1 << bitCount) - 1)) | (1 << bitCount)).substring(1) + ">";
  }
}
