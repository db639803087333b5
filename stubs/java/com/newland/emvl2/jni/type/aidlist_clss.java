// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class aidlist_clss {
    public byte[] usAid = new byte[16];
    public int ucAidLen;
    public byte ucPartialMatch;
    public byte[] usDF20_CLlimit = new byte[6];
    public byte ucLimitExist;
    public byte ucKernelConfig;
    public byte[] usKernelId = new byte[8];
    public byte ucZeroAmtFlag;
    public byte ucExtendAidSupport;
    public byte ucTerminalPriority;
    public byte ucTransType;
    public byte ucTransTypeCheckFlag;
}
