package codec.lz;

import java.util.Deque;
import java.util.LinkedList;

import com.google.zxing.common.BitArray;

/**
 * A state of the encoding search: the command chain built so far, the current mode, the length
 * of a pending literal and the number of bits needed to reach it.
 */
final class ParseNode {
    /**
     * A node in mode 0 that has written nothing.
     */
    static final ParseNode START = new ParseNode(Command.ROOT, 0, 0, 0);

    private final Command command;

    /**
     * Current mode of the parse (see {@link Symbols#MODE_NAMES}).
     */
    private final int mode;

    /**
     * Length of the pending literal, or 0 if no literal is open.
     */
    private final int bytes;

    /**
     * How many bits are required to reach this point in the parse.
     */
    private final int bits;

    private ParseNode(Command command, int mode, int bytes, int bits) {
        this.command = command;
        this.mode = mode;
        this.bytes = bytes;
        this.bits = bits;
    }

    /**
     * Add a byte to a literal path.
     */
    ParseNode advance(int index) {
        // Modes 4 and 2 switch back to mode 0 before the byte is added.
        Command newCommand = command;
        int newMode = mode;
        int newBits = bits;
        if (newMode == 4 || newMode == 2) {
            int transition = Symbols.TRANSITIONS[newMode][0];
            newBits += transition >> 16;
            newCommand = newCommand.appendCopy(transition & 0xffff, transition >> 16);
            newMode = 0;
        }

        // Estimate the number of bits this literal will require based on size.
        int nextBits = 8;
        if (bytes == 0 || bytes == 31) {
            nextBits = 18;
        } else if (bytes == 62) {
            nextBits = 9;
        }

        // Add the byte as a new node.
        ParseNode next = new ParseNode(newCommand, newMode, bytes + 1, newBits + nextBits);

        // Force the literal to finalize on the node immediately after the maximum supported
        // literal size.
        if (next.bytes == 2078) {
            return next.collapse(index + 1);
        }
        return next;
    }

    /**
     * Closes the pending literal, which ends before {@code index}.
     */
    ParseNode collapse(int index) {
        if (bytes == 0) {
            return this;
        }

        // Replace the tail with the finalized literal.
        final Command newCommand = command.appendLiteral(index - bytes, bytes);
        return new ParseNode(newCommand, mode, 0, bits);
    }

    int getBytes() {
        return bytes;
    }

    int getPrev() {
        return bits;
    }

    int getMode() {
        return mode;
    }

    boolean isReachableBy(ParseNode prev) {
        int nextBits = bits + (Symbols.TRANSITIONS[mode][prev.mode] >> 16);
        if (prev.bytes > 0 && (bytes == 0 || bytes > prev.bytes)) {
            nextBits += 10;
        }
        return nextBits <= prev.bits;
    }

    /**
     * Extend the backing command set with a switch to the given mode, if needed, followed by a
     * value written in that mode.
     *
     * @param mode Mode to switch to.
     * @param len  Value appended in the new mode.
     * @return A new node including the additional consumption.
     */
    ParseNode extendCopy(int mode, int len) {
        int newBits = bits;
        Command newCommand = command;
        int oldMode = this.mode;
        if (mode != oldMode) {
            int transition = Symbols.TRANSITIONS[oldMode][mode];
            newBits += transition >> 16;
            newCommand = newCommand.appendCopy(transition & 0xffff, transition >> 16);
        }
        int extraBits = (mode == 2) ? 4 : 5;
        newCommand = newCommand.appendCopy(len, extraBits);
        newBits += extraBits;
        return new ParseNode(newCommand, mode, 0, newBits);
    }

    /**
     * Extend the backing command set with a shifted value while staying in the current mode.
     *
     * @param code   Column of the shift table for the current mode.
     * @param prefix Value appended after the shift, in 5 bits.
     */
    ParseNode extendLiteral(int code, int prefix) {
        int prevMode = mode;
        int prevBits = bits + (prevMode == 2 ? 4 : 5) + 5;
        Command newCommand = command
                .appendCopy(Symbols.LITERAL_CODES[prevMode][code], prevMode == 2 ? 4 : 5)
                .appendCopy(prefix, 5);
        return new ParseNode(newCommand, prevMode, 0, prevBits);
    }

    /**
     * Generate the command stream backing the ParseNode and return the serialized output.
     */
    BitArray serialize(byte[] original) {
        final Deque<Command> commands = new LinkedList<>();
        Command cmd = collapse(original.length).command;
        while (cmd != null) {
            commands.addFirst(cmd);
            cmd = cmd.getPrev();
        }

        final BitArray buffer = new BitArray();
        for (Command s : commands) {
            s.writeTo(buffer, original);
        }

        return buffer;
    }

    @Override
    public String toString() {
        return String.format("%s bits=%d bytes=%d", Symbols.MODE_NAMES[mode], bits, bytes);
    }
}
