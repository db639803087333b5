// Stand-in for the Newland EMV L2 kernel's callback interface (no registry serves the SDK): what
// the native kernel asks of the L3 code during a transaction.
package com.newland.emvl2.jni.listener;

import com.newland.emvl2.jni.type.aidlist_clss;
import com.newland.emvl2.jni.type.candidate_clss;
import com.newland.emvl2.jni.type.capk;
import com.newland.emvl2.jni.type.crlEntry;

import java.util.ArrayList;

public interface EmvJNIListener {
    int powerDown();

    int candidate(ArrayList<candidate_clss> candidates);

    int dek_det(byte dekNo, byte[] data, int[] rc);

    int checkCRL(crlEntry entry);

    int checkExceptionList(byte[] pan, byte panSequenceNumber);

    int getOnlinePIN();

    int getCapk(capk item, byte[] ridAndIndex, int length);

    int exchangeAPDU(byte[] command, int[] commandLength, byte[] response, int maxResponseLength);

    int emvDebug(byte[] log, int length);

    int getAidTlvList(aidlist_clss aid, byte[] tlvData, int[] tlvLength);
}
