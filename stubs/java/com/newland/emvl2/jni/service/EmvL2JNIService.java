// Stand-in for the Newland contactless EMV L2 kernel (native code on the terminal's card reader,
// a device; no registry serves the SDK). It works on the card in the reader's field
// (ContactlessCard) and what the L3 code loads into it: pre-processing checks the amount against
// each terminal AID's contactless limit; final selection matches the card's AIDs with the
// terminal's (the listener picks when more than one matches), takes the kernel from the card's
// 9F2A, the terminal AID or the AID's RID, and fetches the AID's parameters (getAidTlvList); the
// kernel then reads the card's records and decides, as EMV terminal action analysis does, from
// the TVR (card expired, amount over the floor limit DF19, PAN on the exception file) against
// the kernel configuration's TACs, and asks for online PIN or signature over the CVM limit DF21
// as the card's 9F6C asks. Outcome fields follow EMV Book A (status 10 approved, 20 declined,
// 30 online request; CVM 10 signature, 20 online PIN).
package com.newland.emvl2.jni.service;

import com.newland.emvl2.jni.listener.EmvJNIListener;
import com.newland.emvl2.jni.type.aidlist_clss;
import com.newland.emvl2.jni.type.candidate_clss;
import com.newland.emvl2.jni.type.config_clss;
import com.newland.emvl2.jni.type.ep_opt;
import com.newland.emvl2.jni.type.rf_transdata;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;
import com.newland.sdk.emvl3.util.TLVUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nothing here talks to a card: exchangeAPDU, getCapk, checkCRL and dek_det are never called, so
 * unlike an EMV kernel it sends no APDUs and runs no offline data authentication.
 */
public class EmvL2JNIService {

    public static final int PREPROCESSED = 16;
    public static final int FINAL_SELECTED = 18;
    public static final int APPROVED = 11;
    public static final int DECLINED = 12;
    public static final int ONLINE_REQUEST = 13;
    public static final int TRY_ANOTHER_INTERFACE = 17;

    /** Error codes (jniNAPICLL2GetErrorCode). The L3 code reads -2105 as "fall back to contact". */
    public static final int ERR_NO_CARD = -2101;
    public static final int ERR_NO_APPLICATION = -2102;
    public static final int ERR_KERNEL = -2103;
    public static final int ERR_USE_CONTACT = -2105;

    private final EmvJNIListener listener;
    private final Map<Integer, byte[]> data = new HashMap<>();
    private final List<aidlist_clss> terminalAids = new ArrayList<>();
    private config_clss config;
    private int errorCode;
    private boolean runToFinalSelection;
    private ContactlessCard.Application selected;
    private int kernelId;
    private int stage;

    public EmvL2JNIService(EmvJNIListener listener) {
        this.listener = listener;
    }

    public int jniNAPIEMVL2SetData(int tag, byte[] value, int length) {
        return jniNAPICLL2EntryPointSetData(tag, value, length);
    }

    public int jniNAPICLL2EntryPointSetData(int tag, byte[] value, int length) {
        data.put(tag, Arrays.copyOf(value, length));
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
        runToFinalSelection = flag != 0;
        return 0;
    }

    public int jniNAPICLL2GetErrorCode() {
        return errorCode;
    }

    public int jniNAPICLL2EntryPointProcess(ep_opt options, rf_transdata transData) {
        if (!runToFinalSelection) {
            return preProcess(transData);
        }
        ContactlessCard card = ContactlessCard.present();
        if (card == null) {
            return fail(ERR_NO_CARD);
        }
        List<ContactlessCard.Application> apps = new ArrayList<>();
        List<aidlist_clss> terminal = new ArrayList<>();
        for (ContactlessCard.Application app : card.applications) {
            for (aidlist_clss aid : terminalAids) {
                if (matches(app.aid, aid)) {
                    apps.add(app);
                    terminal.add(aid);
                    break;
                }
            }
        }
        if (apps.isEmpty()) {
            return fail(ERR_NO_APPLICATION);
        }
        int choice = 0;
        if (apps.size() > 1) {
            ArrayList<candidate_clss> candidates = new ArrayList<>();
            for (int i = 0; i < apps.size(); i++) {
                candidates.add(candidate(apps.get(i), terminal.get(i)));
            }
            choice = listener.candidate(candidates);
            if (choice < 0 || choice >= apps.size()) {
                return fail(ERR_NO_APPLICATION);
            }
        }
        selected = apps.get(choice);
        kernelId = kernelOf(selected, terminal.get(choice));
        stage = 0;
        Arrays.fill(transData.usAid, (byte) 0);
        System.arraycopy(selected.aid, 0, transData.usAid, 0, selected.aid.length);
        transData.nAidLen = selected.aid.length;
        transData.usKernelId[0] = (byte) kernelId;
        data.put(0x84, selected.aid);
        byte[] tlv = new byte[2000];
        int[] tlvLength = new int[1];
        if (listener.getAidTlvList(terminal.get(choice), tlv, tlvLength) == 0) {
            for (EmvTLV item : TLVUtils.getTLVList(tlv, 0, tlvLength[0])) {
                data.put(item.getTag(), item.getValue());
            }
        }
        return FINAL_SELECTED;
    }

    private int preProcess(rf_transdata transData) {
        data.clear();
        selected = null;
        errorCode = 0;
        if (terminalAids.isEmpty()) {
            return fail(ERR_NO_APPLICATION);
        }
        for (aidlist_clss aid : terminalAids) {
            // Only the contactless transaction limit is tested; EMV Book B pre-processing also
            // checks the floor and CVM limits and a zero amount, and sets indicators per AID.
            if (aid.ucLimitExist == 0 || transData.nAmount <= bcd(aid.usDF20_CLlimit)) {
                return PREPROCESSED;
            }
        }
        errorCode = ERR_USE_CONTACT;
        return TRY_ANOTHER_INTERFACE;
    }

    private static boolean matches(byte[] cardAid, aidlist_clss aid) {
        if (cardAid.length < aid.ucAidLen || (cardAid.length != aid.ucAidLen && aid.ucPartialMatch == 0)) {
            return false;
        }
        return BytesUtils.compareBytes(cardAid, aid.usAid, aid.ucAidLen);
    }

    private static candidate_clss candidate(ContactlessCard.Application app, aidlist_clss aid) {
        candidate_clss out = new candidate_clss();
        System.arraycopy(app.aid, 0, out.usAid, 0, app.aid.length);
        out.ucAidLen = (byte) app.aid.length;
        byte[] label = app.label.getBytes();
        System.arraycopy(label, 0, out.usLable, 0, Math.min(label.length, out.usLable.length));
        out.ucPriority = (byte) app.priority;
        System.arraycopy(aid.usKernelId, 0, out.usKernelId, 0, 8);
        out.ucTerminalPriority = aid.ucTerminalPriority;
        return out;
    }

    /** The card's kernel identifier (9F2A), else the terminal AID's, else the default for the RID. */
    private static int kernelOf(ContactlessCard.Application app, aidlist_clss aid) {
        byte[] cardKernel = app.record(0x9F2A);
        if (cardKernel != null && cardKernel.length > 0 && cardKernel[0] != 0) {
            return cardKernel[0];
        }
        if (aid.usKernelId[0] != 0) {
            return aid.usKernelId[0];
        }
        switch (BytesUtils.bytesToHex(app.aid, 0, 5)) {
            case "A000000004": return 2;
            case "A000000003": return 3;
            case "A000000025": return 4;
            case "A000000065": return 5;
            case "A000000152": return 6;
            case "A000000333": return 7;
            default: return 0;
        }
    }

    /**
     * Every kernel number runs this same staged flow; under EMV Book C each kernel is its own
     * specification with its own steps.
     */
    private int process(int kernel, ep_opt options, rf_transdata transData) {
        if (selected == null || kernel != kernelId) {
            return fail(ERR_KERNEL);
        }
        switch (stage++) {
            case 0: // the card's records, read after GET PROCESSING OPTIONS
                for (EmvTLV record : selected.records) {
                    data.put(record.getTag(), record.getValue());
                }
                return 0;
            case 1:
                return analyse(options, transData);
            default: // the issuer's answer (6: approved) after the online request
                return outcome(options, options.nOnlineResult == 6 ? 0x40 : 0x00, options._OP_cvm);
        }
    }

    private int analyse(ep_opt options, rf_transdata transData) {
        byte[] tvr = new byte[5];
        byte[] expiry = data.get(0x5F24);
        if (expiry != null && compare(expiry, Arrays.copyOfRange(transData.usDate, 1, 4)) < 0) {
            tvr[1] |= 0x40;
        }
        if (transData.nAmount > limit(0xDF19)) {
            tvr[3] |= (byte) 0x80;
        }
        byte[] pan = data.get(0x5A);
        byte[] panSequence = data.get(0x5F34);
        if (pan != null && listener.checkExceptionList(pan, panSequence == null ? 0 : panSequence[0]) == 1) {
            tvr[0] |= 0x10;
        }
        data.put(0x95, tvr);
        int cid = 0x40;
        // Only the terminal's TACs are weighed; EMV terminal action analysis also applies the
        // issuer action codes from the card.
        if (config != null && any(tvr, config.usTacDenial)) {
            cid = 0x00;
        } else if (options.nForceOnlineEnable != 0 || (config != null && any(tvr, config.usTacOnline))) {
            cid = 0x80;
        }
        int cvm = options._OP_cvm;
        if (kernelId != 7) { // the qPBOC kernel leaves CVM to the L3 code
            byte[] ctq = data.get(0x9F6C);
            cvm = 0x00;
            if (transData.nAmount > limit(0xDF21) && ctq != null) {
                if ((ctq[0] & 0x80) != 0) {
                    cvm = 0x20;
                    cid = cid == 0x40 ? 0x80 : cid;
                } else if ((ctq[0] & 0x40) != 0) {
                    cvm = 0x10;
                }
            }
        }
        return outcome(options, cid, cvm);
    }

    private int outcome(ep_opt options, int cid, int cvm) {
        // The stub sets the CID itself; an EMV kernel takes it from the card's GENERATE AC
        // response along with a cryptogram, which nothing here produces.
        data.put(0x9F27, new byte[] {(byte) cid});
        options._OP_cvm = (byte) cvm;
        options.nSignatureReq = cvm == 0x10 ? 1 : 0;
        if (cid == 0x40) {
            options._OP_status = 0x10;
            options._UI_message_id = (byte) (cvm == 0x10 ? 0x1A : 0x03);
            return APPROVED;
        }
        if (cid == 0x80) {
            options._OP_status = 0x30;
            options._UI_message_id = 0x1B;
            return ONLINE_REQUEST;
        }
        options._OP_status = 0x20;
        options._UI_message_id = 0x07;
        return DECLINED;
    }

    /** A limit (n12) from the AID's parameters; none set means no limit. */
    private long limit(int tag) {
        byte[] value = data.get(tag);
        return value == null ? Long.MAX_VALUE : bcd(value);
    }

    private static long bcd(byte[] value) {
        return Long.parseLong(BytesUtils.bytesToHex(value));
    }

    private static int compare(byte[] a, byte[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (a[i] != b[i]) {
                return (a[i] & 0xFF) - (b[i] & 0xFF);
            }
        }
        return 0;
    }

    private static boolean any(byte[] tvr, byte[] tac) {
        for (int i = 0; i < tvr.length; i++) {
            if ((tvr[i] & tac[i]) != 0) {
                return true;
            }
        }
        return false;
    }

    public int jniNAPICLL2PayPassProcess(ep_opt options, rf_transdata transData) {
        return process(2, options, transData);
    }

    public int jniNAPICLL2PayWaveProcess(ep_opt options, rf_transdata transData) {
        return process(3, options, transData);
    }

    public int jniNAPICLL2ExpressPayProcess(ep_opt options, rf_transdata transData) {
        return process(4, options, transData);
    }

    public int jniNAPICLL2JCBProcess(ep_opt options, rf_transdata transData) {
        return process(5, options, transData);
    }

    public int jniNAPICLL2DiscoverPayProcess(ep_opt options, rf_transdata transData) {
        return process(6, options, transData);
    }

    public int jniNAPICLL2QpbocProcess(ep_opt options, rf_transdata transData) {
        return process(7, options, transData);
    }

    public int jniNAPICLL2RupayProcess(ep_opt options, rf_transdata transData) {
        return process(13, options, transData);
    }

    public int jniNAPICLL2PureProcess(ep_opt options, rf_transdata transData) {
        return process(32, options, transData);
    }

    public int jniNAPICLL2InteracProcess(ep_opt options, rf_transdata transData) {
        return process(33, options, transData);
    }

    /** Suspending the entry point ends its run to final selection. */
    public int jniNAPICLL2EntryPointSuspend(int kernel) {
        runToFinalSelection = false;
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

    private int fail(int code) {
        errorCode = code;
        return -1;
    }
}
