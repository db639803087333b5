// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class candidate_clss {
    public byte[] usAid = new byte[16];
    public byte ucAidLen;
    public byte[] usLable = new byte[16];
    public byte[] usPreferredName = new byte[16];
    public byte ucPriority;
    public byte[] usKernelId = new byte[8];
    public byte[] usExtendAid = new byte[16];
    public byte ucExtendAidLen;
    public byte ucTerminalPriority;
    public byte uc9F0ALen;
    public byte[] us9F0A = new byte[32];
}
