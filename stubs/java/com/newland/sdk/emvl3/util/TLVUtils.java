// Stand-in for the Newland EMV L3 SDK's TLV helpers (no registry serves the SDK): BER-TLV as EMV
// uses it (multi-byte tags when the low five bits of the first byte are set, long lengths 81/82).
package com.newland.sdk.emvl3.util;

import java.util.ArrayList;
import java.util.List;

public final class TLVUtils {

    private TLVUtils() {
    }

    public static EmvTLV[] getTLVList(byte[] data, int offset, int length) {
        List<EmvTLV> out = new ArrayList<>();
        int pos = offset;
        int end = offset + length;
        while (pos < end) {
            if (data[pos] == 0 || data[pos] == (byte) 0xFF) { // padding between items
                pos++;
                continue;
            }
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F) {
                int next;
                do {
                    next = data[pos++] & 0xFF;
                    tag = (tag << 8) | next;
                } while ((next & 0x80) != 0);
            }
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int count = len & 0x7F;
                len = 0;
                for (int i = 0; i < count; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + len > end) {
                break;
            }
            byte[] value = new byte[len];
            System.arraycopy(data, pos, value, 0, len);
            out.add(new EmvTLV(tag, value));
            pos += len;
        }
        return out.toArray(new EmvTLV[0]);
    }

    /** The value of the first item with the tag, or null. */
    public static byte[] getValueFromTLVlist(int tag, EmvTLV[] list) {
        if (list != null) {
            for (EmvTLV tlv : list) {
                if (tlv.getTag() == tag) {
                    return tlv.getValue();
                }
            }
        }
        return null;
    }
}
