/*
 * Stores a PIN record with its product, customer, merchant and timestamp details, and turns its
 * encrypted PIN codes into plain text on demand. decryptPinCodes first unwraps the Base64
 * encryptionKey with a key from PinCodeDao. It then tries up to three cipher and key combinations
 * on both PIN codes and keeps the first that gives a non-blank first PIN. A failed decryption is
 * reported to Crashlytics and rethrown as a checked IllegalAccessException. The record also
 * round-trips through Parcel in a fixed field order.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.util.HexUtils;
import com.jaltavo.ew.mpos.common.api.model.PinCode;

import dao2.PinCodeDao;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class PinCodeRecord extends PinCode implements Identifiable {

    private String id;
    private String productName;
    private String encryptionKey;
    private String merchantCode;
    private String customerName;
    private String customerPhone;
    private String region;
    private long createdAt;
    private long updatedAt;

    public PinCodeRecord() {
    }

    /**
     * Decrypts with AES in CBC mode, using the same bytes as both key and IV. CBC needs a 16-byte
     * IV, so only a 16-byte key can succeed on this path. Any exception, such as a bad length or
     * bad padding, is printed and becomes an empty return value, which callers treat as failure.
     */
    private String decryptAes(byte[] passwordBytes, byte[] mKey) {
        String password = "";
        try {
            SecretKeySpec sKey = new SecretKeySpec(mKey, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(mKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, sKey, ivParameterSpec);
            byte[] passwordByte = cipher.doFinal(passwordBytes);
            // new String decodes with the platform default charset.
            password = new String(passwordByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    /**
     * Works like decryptAes but uses ECB mode, so no IV is involved and keys of 16, 24 or 32 bytes
     * are accepted.
     */
    private String decryptAesEcb(byte[] passwordBytes, byte[] mKey) {
        String password = "";
        try {
            SecretKeySpec sKey = new SecretKeySpec(mKey, "AES");
            Cipher cipher;
            // On API level 28 and above the default provider is used. Earlier versions ask by name
            // for the provider registered as "BC".
            if (Build.VERSION.SDK_INT >= 28) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            } else {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding", "BC");
            }
            cipher.init(Cipher.DECRYPT_MODE, sKey, new SecureRandom());
            byte[] passwordByte = cipher.doFinal(passwordBytes);
            password = new String(passwordByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    /**
     * Must run once, on a record whose PIN codes are still hex ciphertext. On success both codes
     * are replaced with plain text, so a second call would try to hex-decode the plain PINs.
     */
    public void decryptPinCodes() {
        byte[] raw = Base64.decode(encryptionKey, Base64.DEFAULT);
        // The secret is the unwrapped key, and its bytes drive the first two attempts below.
        String secret = decryptAesEcb(raw, PinCodeDao.Companion.getKeyBytes());
        // Attempt one uses CBC with the secret. Only pin1 decides whether an attempt succeeded;
        // pin2 is always taken from the same attempt as pin1, whatever its own result.
        String pin1 = decryptAes(HexUtils.Companion.hexStringToByteArray(getPinCode1()), secret.getBytes());
        String pin2 = decryptAes(HexUtils.Companion.hexStringToByteArray(getPinCode2()), secret.getBytes());
        if (StringUtils.isBlank(pin1)) {
            // Attempt two uses ECB with the secret.
            pin1 = decryptAesEcb(HexUtils.Companion.hexStringToByteArray(getPinCode1()), secret.getBytes());
            pin2 = decryptAesEcb(HexUtils.Companion.hexStringToByteArray(getPinCode2()), secret.getBytes());
            if (StringUtils.isBlank(pin1)) {
                // Attempt three uses ECB keyed by the bytes of the Base64 encryptionKey string
                // itself, not by the unwrapped secret.
                pin1 = decryptAesEcb(HexUtils.Companion.hexStringToByteArray(getPinCode1()), encryptionKey.getBytes());
                pin2 = decryptAesEcb(HexUtils.Companion.hexStringToByteArray(getPinCode2()), encryptionKey.getBytes());
            }
        } else {
            // The stored key is replaced by the secret only when the CBC attempt works. After
            // that, getEncryptionKey and writeToParcel return the unwrapped key instead of the
            // Base64 text.
            encryptionKey = secret;
        }
        if (StringUtils.isBlank(pin1)) {
            // The message carries the record id and the current cashier id, so the Crashlytics
            // report can be matched to a record.
            IllegalAccessException exception = new IllegalAccessException(
                    "decrypted: " + getId() + ", " + EwMposApplication.getInstance().getProfilePreferences().getCashierId()
            );
            FirebaseCrashlytics.getInstance().recordException(exception);
            // sneakyThrow lets this checked exception escape even though the method declares none.
            // A caller that catches only RuntimeException will not catch it.
            throw sneakyThrow(exception);
        }
        setPinCode1(pin1);
        setPinCode2(pin2);
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getRegion() {
        return region;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Reads fifteen values in the order writeToParcel writes them. The index, expiry date, PIN
     * codes, serial and ticket go through PinCode's setters. PIN codes travel in whatever state
     * they are in, ciphertext or plain text.
     */
    public PinCodeRecord(Parcel in) {
        setId(in.readString());
        setIndex(in.readInt());
        setProductName(in.readString());
        setExpiryDate(in.readString());
        setPinCode1(in.readString());
        setPinCode2(in.readString());
        setSerial(in.readString());
        setTicket(in.readString());
        setEncryptionKey(in.readString());
        setMerchantCode(in.readString());
        setCustomerName(in.readString());
        setCustomerPhone(in.readString());
        setRegion(in.readString());
        setCreatedAt(in.readLong());
        setUpdatedAt(in.readLong());
    }

    public static final Parcelable.Creator<PinCodeRecord> CREATOR = new Parcelable.Creator<PinCodeRecord>() {
        public PinCodeRecord createFromParcel(Parcel in) {
            return new PinCodeRecord(in);
        }

        public PinCodeRecord[] newArray(int size) {
            return new PinCodeRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeInt(getIndex());
        dest.writeString(getProductName());
        dest.writeString(getExpiryDate());
        dest.writeString(getPinCode1());
        dest.writeString(getPinCode2());
        dest.writeString(getSerial());
        dest.writeString(getTicket());
        dest.writeString(getEncryptionKey());
        dest.writeString(getMerchantCode());
        dest.writeString(getCustomerName());
        dest.writeString(getCustomerPhone());
        dest.writeString(getRegion());
        dest.writeLong(getCreatedAt());
        dest.writeLong(getUpdatedAt());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and so performs no check at runtime. The original exception therefore
        // propagates unchanged, and the method never returns normally.
        throw (T) thrown;
    }
}
