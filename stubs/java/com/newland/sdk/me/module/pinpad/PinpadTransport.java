// Stand-in for the Newland SDK's serial link to an external pinpad (a device; no registry serves
// the SDK), with an SP pinpad on the other end. The pinpad runs the SP command set that the driver
// sends (ESC 'R' clear a master key, 'M' load a master key under the admin password, 'A' select
// master/working key and algorithm, 'S' load a working key enciphered under its master key, 'H'
// encipher data with the selected working key, 'T' MAC with it, 'L'/'N' longest/shortest PIN, 'X'
// take a PIN from its keypad (PinpadKeypad, the cardholder's key presses) and encipher its ISO
// format-0 block with the PAN; CR LF ends each command; 0xAA answers success) with the JDK's
// DES/3DES, and hands computed results back through its status, length and query exchange. Commands of other pinpad models answer null (not understood), which
// the driver treats as a communication failure. Framing helpers (padding, XOR, hex-ASCII) do their work.
package com.newland.sdk.me.module.pinpad;

import android.content.Context;

import com.newland.sdk.base.DeviceConfig;
import com.newland.sdk.module.externalPin.PinpadInitExtParams;
import com.newland.sdk.module.serialport.PinpadModel;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PinpadTransport {

    private static final byte ESC = 0x1B;
    private static final byte OK = (byte) 0xAA;
    private static final byte FAIL = 0x15;
    /** The pinpad's admin password for loading master keys in the clear. */
    private static final String ADMIN_PASSWORD = "8888888888888888";

    private static PinpadTransport instance;
    private PinpadModel model = PinpadModel.SP;
    private boolean open;
    private final Map<Integer, byte[]> masterKeys = new HashMap<>();
    private final Map<String, byte[]> workingKeys = new HashMap<>();
    private int minPin = 4;
    private int maxPin = 12;
    private int selectedMaster = -1;
    private int selectedWorking = -1;
    /** The answer to the last command, read with read(). */
    private byte[] answer;
    /** The key the cardholder ended the PIN entry with, when not with a PIN (0x55 cancel). */
    private byte status;
    /** A computed result (hex ASCII) waiting to be fetched through exchange(), and the step. */
    private byte[] result;
    private int resultStep;

    private PinpadTransport() {
    }

    static synchronized PinpadTransport getInstance(DeviceConfig config, Context context) {
        if (instance == null) {
            instance = new PinpadTransport();
        }
        return instance;
    }

    boolean initDevice(PinpadInitExtParams params, boolean force) {
        open = true;
        return true;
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
        return command(data);
    }

    byte[] sendCommand(byte[] expectedCommand, byte[] data, int timeout, boolean check) {
        return expectedCommand == null ? command(data) : null;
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

    /** Status (STX when a result waits), then its length, then the query C0 02 00 3C len: the result. */
    synchronized byte[] exchange(byte[] data, int timeout) {
        if (result == null) {
            return null;
        }
        if (data.length == 0) {
            return resultStep++ == 0 ? new byte[]{0x02} : new byte[]{(byte) result.length};
        }
        if (data.length == 6 && data[0] == (byte) 0xC0 && data[1] == 0x02
                && ((data[4] & 0xFF) << 8 | (data[5] & 0xFF)) == result.length) {
            byte[] out = result;
            result = null;
            return out;
        }
        return null;
    }

    /** The answer to the last command, or, while a result waits, the read queries as in exchange(). */
    synchronized byte[] read(byte[] command, int timeout) {
        if (answer != null || result == null) {
            byte[] out = answer;
            answer = null;
            return out;
        }
        return exchange(command.length == 6 && (command[4] | command[5]) == 1 && resultStep < 2 ? new byte[0] : command, timeout);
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

    /**
     * Runs one SP command (ESC, letter, arguments, CR LF) on the pinpad; returns the link's
     * acknowledgement, or null when nothing is attached or the frame is not an SP command.
     */
    private synchronized byte[] command(byte[] data) {
        if (!open || data == null || data.length < 4 || data[0] != ESC
                || data[data.length - 2] != 0x0D || data[data.length - 1] != 0x0A) {
            return null;
        }
        byte[] body = Arrays.copyOfRange(data, 2, data.length - 2);
        status = 0;
        boolean done = run(data[1], body);
        if (data[1] == 'X') {
            // the PIN entry answers through read queries: STX when a PIN block waits
            answer = done && status == 0 ? null : new byte[]{done ? status : FAIL};
        } else {
            answer = new byte[]{done ? OK : FAIL};
        }
        return new byte[]{0x06};
    }

    private boolean run(byte letter, byte[] body) {
        try {
            switch (letter) {
                case 'R': {
                    byte[] index = fromHexAscii(body, 2);
                    if (index == null) {
                        return false;
                    }
                    int master = index[0] & 0xFF;
                    masterKeys.remove(master);
                    workingKeys.keySet().removeIf(k -> k.startsWith(master + "/"));
                    return true;
                }
                case 'M': {
                    int master = body[0] & 0xFF;
                    byte[] password = fromHexAscii(Arrays.copyOfRange(body, 1, 33), 32);
                    byte[] key = fromHexAscii(Arrays.copyOfRange(body, 33, body.length), body.length - 33);
                    if (password == null || !ADMIN_PASSWORD.equals(new String(password, StandardCharsets.US_ASCII))
                            || key == null || (key.length != 8 && key.length != 16 && key.length != 24)) {
                        return false;
                    }
                    masterKeys.put(master, key);
                    return true;
                }
                case 'A': {
                    if (body.length != 3 || (body[2] != 0x31 && body[2] != 0x32)) {
                        return false;
                    }
                    selectedMaster = body[0] & 0xFF;
                    selectedWorking = body[1] & 0xFF;
                    return true;
                }
                case 'S': {
                    int master = body[0] & 0xFF;
                    int length = body[2] & 0xFF;
                    byte[] cipherKey = fromHexAscii(Arrays.copyOfRange(body, 3, 3 + length), length);
                    byte[] masterKey = masterKeys.get(master);
                    if (masterKey == null || cipherKey == null || body.length != 3 + length) {
                        return false;
                    }
                    workingKeys.put(master + "/" + (body[1] & 0xFF), des(Cipher.DECRYPT_MODE, masterKey, cipherKey));
                    return true;
                }
                case 'H': {
                    byte[] key = workingKeys.get(selectedMaster + "/" + selectedWorking);
                    int length = body[1] & 0xFF;
                    byte[] clear = fromHexAscii(Arrays.copyOfRange(body, 2, body.length), length);
                    if (body[0] != 0x31 || key == null || clear == null || clear.length % 8 != 0) {
                        return false;
                    }
                    return hold(des(Cipher.ENCRYPT_MODE, key, clear));
                }
                case 'L':
                case 'N': {
                    if (body.length != 1 || body[0] < 0 || body[0] > 0x1E) {
                        return false;
                    }
                    if (letter == 'L') {
                        maxPin = body[0];
                    } else {
                        minPin = body[0];
                    }
                    return true;
                }
                case 'X': {
                    byte[] key = workingKeys.get(selectedMaster + "/" + selectedWorking);
                    String pan = new String(Arrays.copyOfRange(body, 1, body.length), StandardCharsets.US_ASCII);
                    String pin = PinpadKeypad.take();
                    answer = null;
                    if (key == null || body[0] != 0x30 || !pan.matches("[0-9]{12}")) {
                        return false;
                    }
                    if (pin == null || pin.isEmpty()) {
                        status = 0x55;
                        return true;
                    }
                    if (pin.length() < minPin || pin.length() > maxPin || !pin.matches("[0-9]+")) {
                        return false;
                    }
                    return hold(des(Cipher.ENCRYPT_MODE, key, pinBlock(pin, pan)));
                }
                case 'T': {
                    byte[] key = workingKeys.get(selectedMaster + "/" + selectedWorking);
                    byte[] input = fromHexAscii(Arrays.copyOfRange(body, 1, body.length), body.length - 1);
                    if (key == null || input == null) {
                        return false;
                    }
                    return hold(macX919(key, input));
                }
                default:
                    return false;
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /** ISO 9564 format 0: 0, length, PIN, F fill, XOR 0000 and the 12 PAN digits. */
    private byte[] pinBlock(String pin, String pan) {
        StringBuilder field = new StringBuilder("0").append(Integer.toHexString(pin.length()).toUpperCase()).append(pin);
        while (field.length() < 16) {
            field.append('F');
        }
        byte[] pinField = fromHexAscii(field.toString().getBytes(StandardCharsets.US_ASCII), 16);
        byte[] panField = fromHexAscii(("0000" + pan).getBytes(StandardCharsets.US_ASCII), 16);
        return xor(pinField, panField);
    }

    private boolean hold(byte[] value) {
        result = toHexAscii(value, value.length);
        resultStep = 0;
        return true;
    }

    /** ECB with single DES (8-byte key) or triple DES (16 or 24 bytes). */
    private static byte[] des(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher;
        if (key.length == 8) {
            cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
        } else {
            byte[] full = key.length == 24 ? key : Arrays.copyOf(key, 24);
            if (key.length == 16) {
                System.arraycopy(key, 0, full, 16, 8);
            }
            cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(full, "DESede"));
        }
        return cipher.doFinal(data);
    }

    /** ANSI X9.19: DES CBC with the key's left half over the zero-padded data, then 3DES on the last block. */
    private static byte[] macX919(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] left = Arrays.copyOf(key, 8);
        byte[] block = new byte[8];
        byte[] padded = pad(data, 8);
        for (int i = 0; i < padded.length; i += 8) {
            for (int j = 0; j < 8; j++) {
                block[j] ^= padded[i + j];
            }
            block = des(Cipher.ENCRYPT_MODE, left, block);
        }
        if (key.length > 8) {
            block = des(Cipher.DECRYPT_MODE, Arrays.copyOfRange(key, 8, 16), block);
            block = des(Cipher.ENCRYPT_MODE, left, block);
        }
        return block;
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
