// Stand-in for a data structure of the Newland EMV L2 kernel's native interface (no registry
// serves the SDK): the fields the L3 code reads and writes.
package com.newland.emvl2.jni.type;

public class crlEntry {
    public byte[] rid = new byte[5];
    public byte capkIndex;
    public byte[] csn = new byte[3];
}
