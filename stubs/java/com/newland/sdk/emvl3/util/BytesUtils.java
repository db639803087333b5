// Stand-in for the Newland EMV L3 SDK's byte helpers (no registry serves the SDK).
package com.newland.sdk.emvl3.util;

public final class BytesUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private BytesUtils() {
    }

    public static String byteToHex(byte value) {
        return "" + HEX[(value >> 4) & 0xF] + HEX[value & 0xF];
    }

    public static String bytesToHex(byte[] data) {
        return data == null ? "" : bytesToHex(data, 0, data.length);
    }

    public static String bytesToHex(byte[] data, int offset, int length) {
        StringBuilder out = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            out.append(byteToHex(data[i]));
        }
        return out.toString();
    }

    /** Packs hex digits two to a byte; an odd count is padded with a leading 0. */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Whether the first length bytes of both arrays are equal; false if either is shorter. */
    public static boolean compareBytes(byte[] a, byte[] b, int length) {
        if (a == null || b == null || a.length < length || b.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
}
