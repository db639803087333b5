// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class rf_transdata {
    public byte[] usAid = new byte[16];
    public int nAidLen;
    public byte[] usKernelId = new byte[8];
    public byte[] usDate = new byte[7];
    public long nAmount;
    public long nAmountOther;
}
