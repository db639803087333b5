// Stand-in for the Newland contactless EMV L2 kernel (native code on the terminal's card reader,
// a device; no registry serves the SDK). This machine has no reader: data set is kept, data asked
// for is what was set, and every transaction step fails with ERR_NO_READER.
package com.newland.emvl2.jni.service;

import com.newland.emvl2.jni.type.aidlist_clss;
import com.newland.emvl2.jni.type.config_clss;
import com.newland.emvl2.jni.type.ep_opt;
import com.newland.emvl2.jni.type.rf_transdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmvL2JNIService {

    /** Error code of every process step: no contactless reader on this machine. */
    public static final int ERR_NO_READER = -99;

    private final Map<Integer, byte[]> data = new HashMap<>();
    private final List<aidlist_clss> terminalAids = new ArrayList<>();
    private config_clss config;
    private int errorCode;

    public int jniNAPIEMVL2SetData(int tag, byte[] value, int length) {
        return jniNAPICLL2EntryPointSetData(tag, value, length);
    }

    public int jniNAPICLL2EntryPointSetData(int tag, byte[] value, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(value, 0, copy, 0, length);
        data.put(tag, copy);
        return 0;
    }

    public int jniNAPICLL2EntryPointGetData(int tag, byte[] out, int maxLength) {
        byte[] value = data.get(tag);
        if (value == null || value.length > maxLength) {
            return -1;
        }
        System.arraycopy(value, 0, out, 0, value.length);
        return value.length;
    }

    public int jniNAPICLL2EntryPointSetEmvConfig(config_clss config) {
        this.config = config;
        return 0;
    }

    public int jniNAPICLL2EntryPointSetTerminalAid(ArrayList<aidlist_clss> aids) {
        terminalAids.clear();
        terminalAids.addAll(aids);
        return 0;
    }

    public int jniNAPICLL2EntryPointSetRunToFinalSel(int flag) {
        return 0;
    }

    public int jniNAPICLL2GetErrorCode() {
        return errorCode;
    }

    public int jniNAPICLL2EntryPointProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2PayPassProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2PayWaveProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2ExpressPayProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2JCBProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2DiscoverPayProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2QpbocProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2RupayProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2PureProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2InteracProcess(ep_opt options, rf_transdata transData) {
        return noReader();
    }

    public int jniNAPICLL2EntryPointSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2PayPassSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2PayWaveSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2ExpressPaySuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2JCBSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2DiscoverPaySuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2QpbocSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2PureSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2InteracSuspend(int kernel) {
        return 0;
    }

    public int jniNAPICLL2RupaySuspend(int kernel) {
        return 0;
    }

    private int noReader() {
        errorCode = ERR_NO_READER;
        return ERR_NO_READER;
    }
}
