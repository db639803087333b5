// Stand-in for a data structure of the Newland EMV L3 SDK (no registry serves it).
package com.newland.sdk.emvl3.common;

public class Candidate {
    public byte[] aid = new byte[16];
    public byte aidLen;
    public byte[] lable = new byte[16];
    public byte[] preferName = new byte[16];
    public int issuerCodeTableIndex;
    public byte priority;
    public byte[] kernelId = new byte[8];
    public byte[] extendAid = new byte[16];
    public byte extendAidLen;
    public byte terminalPriority;
    public byte tag9F0ALen;
    public byte[] tag9F0A = new byte[32];
}
