// Stand-in for the Newland NDK's RSA public-key structure (no registry serves it).
package com.newland.ndk.h;

public class ST_SEC_RSA_KEY {
    public int usBits;
    public byte[] sExponent;
    public byte[] sModulus;
}
