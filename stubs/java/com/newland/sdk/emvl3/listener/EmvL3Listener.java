// Stand-in for the Newland EMV L3 SDK's listener (no registry serves it): what the transaction
// asks of the app (UI events, PIN entry, application choice).
package com.newland.sdk.emvl3.listener;

import com.newland.sdk.emvl3.common.Candidate;

import java.util.ArrayList;

public interface EmvL3Listener {
    int uiEvent(int event, byte[] data);

    int getManualData();

    int getPIN(int type, int mode, byte[] pan, byte[] pinBlock);

    int selectCandidateList(ArrayList<Candidate> candidates, int[] selectedIndex);

    int onFinalSelect(int type, byte[] aid, int aidLength);
}
