// Stand-in for the Newland EMV L3 SDK's tag-length-value item (no registry serves the SDK).
package com.newland.sdk.emvl3.util;

public class EmvTLV {

    private final int tag;
    private final byte[] value;

    public EmvTLV(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public int getTag() {
        return tag;
    }

    public int getLen() {
        return value.length;
    }

    public byte[] getValue() {
        return value;
    }
}
