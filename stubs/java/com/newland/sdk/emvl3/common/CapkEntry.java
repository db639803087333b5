// Stand-in for a data structure of the Newland EMV L3 SDK (no registry serves it).
package com.newland.sdk.emvl3.common;

public class CapkEntry {
    public byte[] pkModulus = new byte[248];
    public byte pkModulusLen;
    public byte[] pkExponent = new byte[3];
    public byte[] hashValue = new byte[20];
    public byte[] expiredDate = new byte[4];
    public byte[] rid = new byte[5];
    public byte index;
    public byte pkAlgorithmIndicator;
    public byte hashAlgorithmIndicator;
}
