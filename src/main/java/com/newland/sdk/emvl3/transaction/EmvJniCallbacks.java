/*
 * Bridges callbacks from the native EMV level-2 kernel to the level-3 layer. Candidate selection
 * and online PIN are delegated to the EmvL3Listener given at construction. CRL, exception-file,
 * CAPK and per-AID parameter lookups are served from configuration stores. Results go back to the
 * kernel through return codes and by filling the kernel's own objects and arrays. getAidTlvList
 * depends on the AID list installed with setAidList, whose entries pair a kernel AID record with a
 * file offset into the stored AID configuration.
 */
package com.newland.sdk.emvl3.transaction;

import com.newland.emvl2.jni.listener.EmvJNIListener;
import com.newland.emvl2.jni.type.aidlist_clss;
import com.newland.emvl2.jni.type.candidate_clss;
import com.newland.emvl2.jni.type.capk;
import com.newland.emvl2.jni.type.crlEntry;
import com.newland.sdk.emvl3.common.Candidate;
import com.newland.sdk.emvl3.common.CapkEntry;
import com.newland.sdk.emvl3.configuration.Aid;
import com.newland.sdk.emvl3.configuration.Capk;
import com.newland.sdk.emvl3.configuration.CertRevocation;
import com.newland.sdk.emvl3.configuration.ExceptionFile;
import com.newland.sdk.emvl3.listener.EmvL3Listener;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.LoggerUtils;

import java.util.ArrayList;

class EmvJniCallbacks implements EmvJNIListener {
    /**
     * Set by setAidList and read by getAidTlvList, which calls size() on it, so it must be set
     * before the kernel asks for AID parameters.
     */
    private ArrayList<TransCLSS.Aidlist_l3> aidList;



    // 设置AID列表引用
    public void setAidList(ArrayList<TransCLSS.Aidlist_l3> aidList) {
        this.aidList = aidList;

    }

    /**
     * Two AID records match only when the lengths agree, the first ucAidLen AID bytes are equal
     * and all 8 kernel-id bytes are equal; the same AID under another kernel does not match.
     */
    private boolean matchAid(aidlist_clss aid1, aidlist_clss aid2) {
        if (aid1.ucAidLen != aid2.ucAidLen) return false;
        if (!BytesUtils.compareBytes(aid1.usAid, aid2.usAid, aid1.ucAidLen)) return false;
        if (!BytesUtils.compareBytes(aid1.usKernelId, aid2.usKernelId, 8)) return false;
        return true;
    }

    private EmvL3Listener l3Listener;

    EmvJniCallbacks(EmvL3Listener l3Listener) {
        this.l3Listener = l3Listener;
    }

    @Override
    public int powerDown() {
        return 0;
    }

    @Override
    public int candidate(ArrayList<candidate_clss> usAppLableList) {
        LoggerUtils.d("111 candidate->into");
        ArrayList<Candidate> candidates = new ArrayList<>();
        for (int i = 0; i < usAppLableList.size(); i++) {
            Candidate candidate_clss = new Candidate();
            candidate_clss candidate_clss_object = usAppLableList.get(i);
            System.arraycopy(candidate_clss_object.usAid, 0, candidate_clss.aid, 0, 16);
            candidate_clss.aidLen = candidate_clss_object.ucAidLen;
            System.arraycopy(candidate_clss_object.usLable, 0, candidate_clss.lable, 0, 16);
            System.arraycopy(candidate_clss_object.usPreferredName, 0, candidate_clss.preferName, 0, 16);
            // Set to -1 rather than taken from the kernel record.
            candidate_clss.issuerCodeTableIndex = -1;

            candidate_clss.priority = candidate_clss_object.ucPriority;
            System.arraycopy(candidate_clss_object.usKernelId, 0, candidate_clss.kernelId, 0, 8);
            System.arraycopy(candidate_clss_object.usExtendAid, 0, candidate_clss.extendAid, 0, 16);
            candidate_clss.extendAidLen = candidate_clss_object.ucExtendAidLen;
            candidate_clss.terminalPriority = candidate_clss_object.ucTerminalPriority;
            candidate_clss.tag9F0ALen = candidate_clss_object.uc9F0ALen;
            // The copy length is clamped to the declared length and to both array sizes, and never
            // goes below 0. For example, uc9F0ALen 40 with 32-byte arrays copies 32 bytes, and a
            // negative length copies none.
            int tag9F0ACopyLen = Math.max(0, Math.min(candidate_clss_object.uc9F0ALen,
                    Math.min(candidate_clss_object.us9F0A.length, candidate_clss.tag9F0A.length)));
            System.arraycopy(candidate_clss_object.us9F0A, 0, candidate_clss.tag9F0A, 0, tag9F0ACopyLen);

            candidates.add(candidate_clss);
        }

        int[] AppIndex = new int[1];
        // The listener writes its chosen index into AppIndex[0]; a nonzero return is passed to the
        // kernel in place of an index.
        int result = l3Listener.selectCandidateList(candidates, AppIndex);
        LoggerUtils.d("111 selectCandidateList, ret=" + result);
        if (result != 0) {
            return result;
        }


        LoggerUtils.d("111 select[0]=" + AppIndex[0]);

        return AppIndex[0];
    }

    @Override
    public int dek_det(byte dek_no, byte[] led, int[] rc) {
        return 0;
    }

    @Override
    public int checkCRL(crlEntry crlentry) {
        LoggerUtils.d("111 checkCRL->into");
        // Returns 1 when the revocation store has an entry for this RID, CAPK index and
        // certificate serial number, and 0 otherwise.
        CertRevocation certRevocation = new CertRevocation();
        if (certRevocation.get(crlentry.rid, crlentry.capkIndex, crlentry.csn) == null) {
            return 0;
        }

        LoggerUtils.e("111 -------Find in revocation list-----");
        return 1;

    }

    @Override
    public int checkExceptionList(byte[] PAN, byte PANSN) {
        LoggerUtils.d("111 checkExceptionList->into");
        // Returns 1 when the PAN and PAN sequence number are in the exception file, and 0
        // otherwise.
        ExceptionFile exceptionFile = new ExceptionFile();
        if (exceptionFile.get(PAN, PANSN) == null) {
            return 0;
        }

        LoggerUtils.e("111 -------Card in exception file-----");
        return 1;   //in list
    }

    @Override
    public int getOnlinePIN() {
        LoggerUtils.d("111 getOnlinePIN->into");
        // The listener's PIN result is returned to the kernel unchanged.
        int result = l3Listener.getPIN(0, 0, null, null);
        LoggerUtils.v("111 getPIN, ret=" + result);
        return result;

    }

    @Override
    public int getCapk(capk pxCAPKItem, byte[] senmodlen, int xsmlen) {
        LoggerUtils.d("111 getCapk->into");
        Capk capk = new Capk();
        // Looks the key up by the two kernel arguments; a return of -1 tells the kernel no key was
        // found.
        CapkEntry entry = capk.get(senmodlen, xsmlen);
        if (entry == null) {
            LoggerUtils.e("111 -----CAPK NOT FOUND----");
            return -1;
        }

        // Fixed-length copies into the kernel record: 248-byte modulus, 3-byte exponent, 20-byte
        // hash, 4-byte expiry and 5-byte RID. The true modulus length goes in ucModLen.
        System.arraycopy(entry.pkModulus, 0, pxCAPKItem.usKeyModulus, 0, 248);
        pxCAPKItem.ucModLen = entry.pkModulusLen;
        System.arraycopy(entry.pkExponent, 0, pxCAPKItem.usExponent, 0, 3);
        System.arraycopy(entry.hashValue, 0, pxCAPKItem.usHashValue, 0, 20);
        System.arraycopy(entry.expiredDate, 0, pxCAPKItem.usExpiredDate, 0, 4);
        System.arraycopy(entry.rid, 0, pxCAPKItem.usRid, 0, 5);
        pxCAPKItem.ucIndex = entry.index;
        pxCAPKItem.ucPkAlgorithm = entry.pkAlgorithmIndicator;
        pxCAPKItem.ucHashAlgorithm = entry.hashAlgorithmIndicator;

        return 0;

    }

    @Override
    public int exchangeAPDU(byte[] pSndApdu, int[] nSndApdu_len, byte[] pRcvApdu, int nMaxRcv_len) {
        return 0;
    }

    @Override
    public int emvDebug(byte[] emvlog, int emvloglen) {
        // Decodes emvloglen bytes with the platform default charset.
        LoggerUtils.d("[EMV]:" + new String(emvlog, 0, emvloglen));
        return 0;
    }

    @Override
    public int getAidTlvList(aidlist_clss pxAIDParam, byte[] tlvdata, int[] tlvlen) {
        byte[] aid = pxAIDParam.usAid;
        int aidLen = pxAIDParam.ucAidLen;
        LoggerUtils.d("111 aid:" + BytesUtils.bytesToHex(aid, 0, aidLen));
        LoggerUtils.d("111 aidlist_clss.size=:"+ aidList.size());

        // 查找本次交易使用的AID配置偏移量


        int fileoffset = 0;

        // Scans the whole list with no early exit, so the last matching entry's offset wins; with
        // no match the offset stays 0.
        for (int i = 0; i < aidList.size(); i++) {
            TransCLSS.Aidlist_l3 aidListl3 = aidList.get(i);

            if(matchAid(pxAIDParam, aidListl3.aidlist)){
                    fileoffset = aidListl3.fileOffset;}
        }


        LoggerUtils.d("111 offset=" + fileoffset);

        // Loads the TLV parameters at that offset into the kernel's tlvdata buffer and tlvlen; the
        // loader's return code goes straight back to the kernel.
        Aid aidconfig = new Aid(2);
        int result = aidconfig.getConfigFromFile (tlvdata, tlvlen, null,fileoffset);
        LoggerUtils.d("111 getConfigFromFile, ret=" + result);
        return result;
    }



}
