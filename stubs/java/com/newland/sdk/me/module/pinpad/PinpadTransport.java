// Stand-in for the Newland SDK's serial link to an external pinpad (a device; no registry serves
// the SDK). No pinpad is attached to this machine: every exchange answers null, initDevice false,
// and steps done inside the pinpad (convert, MAC steps, encryption) answer null, all of which the
// driver treats as a communication failure. Framing helpers (padding, XOR, hex-ASCII) do their work.
package com.newland.sdk.me.module.pinpad;

import android.content.Context;

import com.newland.sdk.base.DeviceConfig;
import com.newland.sdk.module.externalPin.PinpadInitExtParams;
import com.newland.sdk.module.serialport.PinpadModel;

class PinpadTransport {

    private static PinpadTransport instance;
    private PinpadModel model = PinpadModel.SP;

    private PinpadTransport() {
    }

    static synchronized PinpadTransport getInstance(DeviceConfig config, Context context) {
        if (instance == null) {
            instance = new PinpadTransport();
        }
        return instance;
    }

    boolean initDevice(PinpadInitExtParams params, boolean force) {
        return false;
    }

    PinpadModel getPinpadModel() {
        return model;
    }

    String readVersion() {
        return null;
    }

    byte[] transceive(byte[] expectedCommand, byte[] data, int timeout, boolean check) {
        return null;
    }

    byte[] send(byte[] expectedCommand, byte[] data, int timeout, boolean check) {
        return null;
    }

    byte[] sendCommand(byte[] expectedCommand, byte[] data, int timeout, boolean check) {
        return null;
    }

    byte[] sendCommand(byte[] data, int timeout) {
        return null;
    }

    byte[] sendAndReceive(byte[] command, byte[] data, int timeout, boolean check) {
        return null;
    }

    byte[] sendFrame(byte[] expectedCommand, byte[] data, int timeout) {
        return null;
    }

    byte[] exchange(byte[] data, int timeout) {
        return null;
    }

    byte[] read(byte[] command, int timeout) {
        return null;
    }

    byte[] receive(byte[] command, int timeout) {
        return null;
    }

    byte[] readResponse(byte[] command, int timeout) {
        return null;
    }

    void acknowledge() {
    }

    void clearBuffer() {
    }

    void clearResponse() {
    }

    void finish() {
    }

    void finishCommand() {
    }

    void flush() {
    }

    void release() {
    }

    void reset() {
    }

    byte[] convert(byte[] data) {
        return null;
    }

    byte[] macStepA(byte[] data) {
        return null;
    }

    byte[] macStepB(byte[] data) {
        return null;
    }

    byte[] xorEncrypt(byte[] a, byte[] b) {
        return null;
    }

    /** Zero-pads to a multiple of the DES block (8 bytes). */
    byte[] padData(byte[] data) {
        return pad(data, 8);
    }

    /** Zero-pads to a multiple of the SM4 block (16 bytes). */
    byte[] padDataSm4(byte[] data) {
        return pad(data, 16);
    }

    byte[] padSm4Data(byte[] data) {
        return pad(data, 16);
    }

    byte[] padMacData8(byte[] data) {
        return pad(data, 8);
    }

    byte[] padMacData16(byte[] data) {
        return pad(data, 16);
    }

    byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    /** Each of the first length bytes as two ASCII hex digits. */
    byte[] toHexAscii(byte[] data, int length) {
        byte[] out = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            out[2 * i] = (byte) Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0xF, 16));
            out[2 * i + 1] = (byte) Character.toUpperCase(Character.forDigit(data[i] & 0xF, 16));
        }
        return out;
    }

    /** The first length ASCII hex digits, two to a byte; null if one is not a hex digit. */
    byte[] fromHexAscii(byte[] data, int length) {
        byte[] out = new byte[length / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(data[2 * i], 16);
            int low = Character.digit(data[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    byte[] encode(byte[] data, int length) {
        return toHexAscii(data, length);
    }

    byte[] decode(byte[] data, int length) {
        return fromHexAscii(data, length);
    }

    /** A length as two bytes, most significant first. */
    static byte[] lengthToBytes(int length) {
        return toTwoBytes(length);
    }

    /** The low two bytes of value, most significant first. */
    static byte[] toTwoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] pad(byte[] data, int block) {
        int length = (data.length + block - 1) / block * block;
        byte[] out = new byte[Math.max(length, block)];
        System.arraycopy(data, 0, out, 0, data.length);
        return out;
    }
}
