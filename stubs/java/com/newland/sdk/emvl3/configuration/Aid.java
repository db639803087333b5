// Stand-in for a Newland EMV L3 configuration store (no registry serves the SDK): the terminal's
// AID parameter file of one type (2: contactless), kept in memory. The file is an 8-byte header,
// then one entry per AID: a status byte, a 2-byte length and the entry's TLV records. An entry
// whose AID (9F06) is all zero holds the kernel configuration.
package com.newland.sdk.emvl3.configuration;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class Aid {

    /** getConfigFromFile's answer when there is no entry at the offset (the end of the file). */
    public static final int ERR_NOT_FOUND = -5005;

    private static final int HEADER = 8;
    private static final Map<Integer, ByteArrayOutputStream> FILES = new HashMap<>();

    private final int type;

    public Aid(int type) {
        this.type = type;
    }

    private ByteArrayOutputStream file() {
        return FILES.computeIfAbsent(type, t -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[HEADER], 0, HEADER);
            return out;
        });
    }

    /** Appends an entry (its TLV records), as the terminal's parameter download does. */
    public synchronized int add(byte[] tlv) {
        ByteArrayOutputStream file = file();
        int offset = file.size();
        file.write(1);
        file.write(tlv.length >> 8);
        file.write(tlv.length);
        file.write(tlv, 0, tlv.length);
        return offset;
    }

    /** Empties the file. */
    public synchronized void clear() {
        FILES.remove(type);
    }

    public synchronized int getAidCount() {
        byte[] bytes = file().toByteArray();
        int count = 0;
        for (int pos = HEADER; pos < bytes.length; pos += 3 + length(bytes, pos)) {
            count++;
        }
        return count;
    }

    public synchronized int getConfigFromFile(byte[] tlvData, int[] tlvLength, int[] entryLength, int offset) {
        byte[] bytes = file().toByteArray();
        if (offset < HEADER || offset + 3 > bytes.length) {
            return ERR_NOT_FOUND;
        }
        int length = length(bytes, offset);
        System.arraycopy(bytes, offset + 3, tlvData, 0, length);
        tlvLength[0] = length;
        if (entryLength != null) {
            entryLength[0] = length;
        }
        return 0;
    }

    private static int length(byte[] bytes, int pos) {
        return ((bytes[pos + 1] & 0xFF) << 8) | (bytes[pos + 2] & 0xFF);
    }
}
