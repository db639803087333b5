package codec.lz;

import com.google.zxing.common.BitArray;

/**
 * Base class of the instructions that make up an output chain.
 */
abstract class Command {
  /**
   * Empty command that starts every chain.
   */
  static final Command ROOT = new CopyCommand(null, 0, 0);

  /**
   * The previous command in the chain, or null for the root.
   */
  private final Command prev;

  Command(final Command prev) {
    this.prev = prev;
  }

  /**
   * Returns a new CopyCommand chained after this one.
   */
  final Command appendCopy(int prefix, int len) {
    return new CopyCommand(this, prefix, len);
  }

  /**
   * Returns a new LiteralCommand chained after this one.
   */
  final Command appendLiteral(int offset, int len) {
    return new LiteralCommand(this, offset, len);
  }

  final Command getPrev() {
    return prev;
  }

  /**
   * Write this instruction to the buffer.
   */
  abstract void writeTo(BitArray buffer, final byte[] original);
}
