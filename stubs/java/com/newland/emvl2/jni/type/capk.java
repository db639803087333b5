// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class capk {
    public byte[] usKeyModulus = new byte[248];
    public byte ucModLen;
    public byte[] usExponent = new byte[3];
    public byte[] usHashValue = new byte[20];
    public byte[] usExpiredDate = new byte[4];
    public byte[] usRid = new byte[5];
    public byte ucIndex;
    public byte ucPkAlgorithm;
    public byte ucHashAlgorithm;
}
