// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class config_clss {
    public byte ucEcIndicator;
    public byte[] usTacDefault = new byte[5];
    public byte[] usTacOnline = new byte[5];
    public byte[] usTacDenial = new byte[5];
    public byte[] usThresholdValue = new byte[4];
    public byte ucMaxTargetPercent;
    public byte ucTargetPercent;
    public byte[] usTransRefConv = new byte[4];
    public byte[] usIcs = new byte[7];
    public byte ucStatus;
    public byte ucDataExchangeSupport;
    public byte ucKernelConfig;
    public byte ucMaxNumTornLog;
    public byte ucDrlStatus;
    public byte ucIOOption;
    public byte ucTerminalAidLen;
    public byte[] usTerminalAid = new byte[16];
    public byte ucSelectAidListFlag;
    public byte ucTransMod;
    public byte ucCardNo;
    public byte ucTransBranch;
}
