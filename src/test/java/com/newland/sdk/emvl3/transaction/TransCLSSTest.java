/*
 * Runs the contactless EMV flow of TransCLSS under Robolectric against EmvL2JNIService and the
 * card placed in the field with ContactlessCard. Before each test an AID table with limits is
 * loaded; tap() then builds a fresh TransCLSS wired to the recording listener, starts a sale,
 * places the card and lets the kernel finish. issuerAnswers() must follow a tap that ended in an
 * online request, because it completes that same transaction. The listener logs every callback in
 * seen, while pickCandidate and pinAnswer steer its answers. The last test calls the PIN CVM
 * handlers directly, with no transaction.
 */
package com.newland.sdk.emvl3.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.newland.emvl2.jni.service.ContactlessCard;
import com.newland.emvl2.jni.service.EmvL2JNIService;
import com.newland.sdk.emvl3.common.Candidate;
import com.newland.sdk.emvl3.configuration.Aid;
import com.newland.sdk.emvl3.listener.EmvL3Listener;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contactless EMV transaction (TransCLSS with its kernel callbacks) against the stand-in of
 * the terminal's EMV L2 kernel, working on the card held to the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TransCLSSTest {
    // floor limit 50.00, contactless limit 1000.00, CVM limit 100.00
    private static final String LIMITS = "DF270101DF2006000000100000DF1906000000005000DF2106000000010000";

    /** What the app's listener was asked and told. */
    private final List<String> seen = new ArrayList<>();
    /**
     * Index written into selectedIndex[0] when a candidate list is shown; the default 0 picks the
     * first application.
     */
    private int pickCandidate;
    /** What the cardholder's PIN entry answers (-508: bypassed). */
    private int pinAnswer;
    /**
     * Replaced by each tap(); issuerAnswers() acts on whichever transaction the last tap started.
     */
    private TransCLSS trans;

    /**
     * Every callback appends one line to seen and returns 0, except getPIN, which returns
     * pinAnswer.
     */
    private final EmvL3Listener listener = new EmvL3Listener() {
        @Override
        public int uiEvent(int event, byte[] data) {
            seen.add("ui " + event);
            return 0;
        }

        @Override
        public int getManualData() {
            seen.add("manual");
            return 0;
        }

        @Override
        public int getPIN(int type, int mode, byte[] pan, byte[] pinBlock) {
            seen.add("pin");
            return pinAnswer;
        }

        @Override
        public int selectCandidateList(ArrayList<Candidate> candidates, int[] selectedIndex) {
            StringBuilder labels = new StringBuilder("candidates");
            for (Candidate candidate : candidates) {
                // trim() drops leading and trailing characters up to space, NUL padding included,
                // so the labels compare as plain words such as VISA.
                labels.append(' ').append(new String(candidate.lable).trim());
            }
            seen.add(labels.toString());
            selectedIndex[0] = pickCandidate;
            return 0;
        }

        @Override
        public int onFinalSelect(int type, byte[] aid, int aidLength) {
            // Only the first aidLength bytes are the AID, so the hex is cut at that length.
            seen.add("selected " + BytesUtils.bytesToHex(aid, 0, aidLength));
            return 0;
        }
    };

    @Before
    public void loadTerminalParameters() {
        Aid aids = new Aid(2);
        aids.clear();
        // kernel configuration: online when over the floor limit, decline an expired card
        aids.add(BytesUtils.hexToBytes("9F06050000000000DF11050000000000DF12050000008000DF13050040000000"));
        // Each entry is tag 9F06 (the AID) with its length byte and AID, followed by the shared
        // LIMITS. These AIDs are the ones the tests' VISA, MASTERCARD and AMEX cards carry.
        aids.add(BytesUtils.hexToBytes("9F0607A0000000031010" + LIMITS));
        aids.add(BytesUtils.hexToBytes("9F0607A0000000041010" + LIMITS));
        aids.add(BytesUtils.hexToBytes("9F0606A00000002501" + LIMITS));
        // UnionPay, partial match; terminal transaction qualifiers: online PIN supported
        aids.add(BytesUtils.hexToBytes("9F0607A0000003330101DF0101019F660436004080" + LIMITS));
    }

    @After
    public void takeCardAway() {
        // Empties the field, so a card tapped in one test is not read by the next.
        ContactlessCard.remove();
    }

    private static EmvTLV tlv(int tag, String hex) {
        return new EmvTLV(tag, BytesUtils.hexToBytes(hex));
    }

    /**
     * 9F02 is the amount in minor units, on the same scale as LIMITS (5000 there is 50.00). So
     * 000000001000 is 10.00, 000000015000 is 150.00 and 000000200000 is 2000.00.
     */
    private static EmvTLV[] sale(String amount) {
        return new EmvTLV[] {tlv(0x9F02, amount), tlv(0x9C, "00"), tlv(0x5F2A, "0978"),
                tlv(0x1F8124, "000000030000")};
    }

    /** Starts a transaction with a fresh TransCLSS and runs the card; finish reason then result. */
    private int[] tap(ContactlessCard card, String amount) {
        // The same callbacks object serves as the kernel's callbacks and as the online PIN
        // handler.
        EmvJniCallbacks callbacks = new EmvJniCallbacks(listener);
        trans = new TransCLSS(new EmvL2JNIService(callbacks));
        trans.setListener(listener);
        trans.setOnlinePinHandler(callbacks);
        trans.initialize();
        // Cleared after initialize(), so seen holds only the events of the transaction itself.
        seen.clear();
        int[] finish = new int[1];
        int ret = trans.startTransaction(sale(amount), finish);
        // When the start fails, no card is placed, and the pair carries the start's own code.
        if (ret != 0) {
            return new int[] {finish[0], ret};
        }
        // A null card places nothing; the no-card case relies on this.
        if (card != null) {
            ContactlessCard.tap(card);
        }
        ret = trans.handleKernelResult(sale(amount), finish);
        return new int[] {finish[0], ret};
    }

    /**
     * Tag 8A carries the response code and tag 91 issuer data: eight fixed bytes followed by the
     * same code. A first argument of 0 means no issuer answer, as the last test shows with -510.
     */
    private int[] issuerAnswers(String responseCode) {
        int[] finish = new int[1];
        int ret = trans.completeOnline(1, new EmvTLV[] {tlv(0x8A, responseCode),
                tlv(0x91, "0102030405060708" + responseCode)}, finish);
        return new int[] {finish[0], ret};
    }

    @Test
    public void coBadgedCardUnderFloorLimitIsApprovedOfflineOnTheApplicationPicked() {
        pickCandidate = 1;
        ContactlessCard card = new ContactlessCard()
                .application("A0000000031010", "VISA", 1, "5A0847617390010101195F2403301231")
                .application("A0000000041010", "MASTERCARD", 2, "5A0855555555555544445F2403301231");

        int[] result = tap(card, "000000001000");

        assertEquals("approved", 4, result[0]);
        assertEquals(EmvL2JNIService.APPROVED, result[1]);
        // 10.00 is under the 100.00 CVM limit, so no PIN is asked. Index 1 selects the second
        // candidate, MASTERCARD, in card order.
        assertEquals(List.of("candidates VISA MASTERCARD", "selected A0000000041010"), seen);
        assertEquals("Mastercard's kernel", 2, trans.getKernelId());
        assertFalse(trans.isCvmRequired());
    }

    @Test
    public void overCvmLimitGoesOnlineWithPinAndTheIssuerAnswerDecides() {
        ContactlessCard card = new ContactlessCard()
                .application("A00000002501", "AMEX", 1, "5A0837424500175100015F24033012319F6C028000");

        // 150.00 exceeds the CVM limit but not the 1000.00 contactless limit, so the transaction
        // goes online and asks for a PIN.
        int[] online = tap(card, "000000015000");
        assertEquals("online request", 5, online[0]);
        assertEquals(EmvL2JNIService.ONLINE_REQUEST, online[1]);
        assertEquals(List.of("selected A00000002501", "pin"), seen);
        int[] approved = issuerAnswers("3030");
        assertEquals(4, approved[0]);
        assertEquals(0, approved[1]);

        // The result is not needed; this tap only starts a fresh transaction for the declining
        // answer.
        tap(card, "000000015000");
        int[] declined = issuerAnswers("3035");
        assertEquals("declined by the issuer", 3, declined[0]);
        assertEquals(-514, declined[1]);
    }

    @Test
    public void unionPayCreditUnderQpsLimitSkipsPinWhileDebitAsksForIt() {
        // Both UnionPay cards share these records. They differ only in AID, and both AIDs extend
        // the configured A0000003330101 partial-match entry.
        String records = "5A0862123456789012345F24033012319F6C028000";
        int[] credit = tap(new ContactlessCard().application("A000000333010102", "CREDIT", 1, records),
                "000000003000");
        assertEquals(4, credit[0]);
        assertEquals(EmvL2JNIService.APPROVED, credit[1]);
        assertEquals(List.of("selected A000000333010102"), seen);

        int[] debit = tap(new ContactlessCard().application("A000000333010101", "DEBIT", 1, records),
                "000000003000");
        assertEquals(4, debit[0]);
        assertEquals(EmvL2JNIService.APPROVED, debit[1]);
        assertEquals(List.of("selected A000000333010101", "pin"), seen);

        // A bypassed PIN declines: this terminal takes no signature in its place.
        pinAnswer = -508;
        int[] bypassed = tap(new ContactlessCard().application("A000000333010101", "DEBIT", 1, records),
                "000000003000");
        assertEquals("declined", 3, bypassed[0]);
    }

    @Test
    public void cardsTheTerminalCannotTakeEndTheTransaction() {
        ContactlessCard visa = new ContactlessCard()
                .application("A0000000031010", "VISA", 1, "5A0847617390010101195F2403301231");
        // 2000.00 exceeds the 1000.00 contactless limit.
        int[] overLimit = tap(visa, "000000200000");
        assertEquals("over every contactless limit: fall back to contact", -517, overLimit[1]);
        assertEquals(2, overLimit[0]);

        ContactlessCard expired = new ContactlessCard()
                .application("A0000000031010", "VISA", 1, "5A0847617390010101195F2403200131");
        int[] declined = tap(expired, "000000001000");
        assertEquals("declined offline", 3, declined[0]);

        ContactlessCard unknown = new ContactlessCard()
                .application("A0000000999999", "LOYALTY", 1, "5A0812345678901234565F2403301231");
        assertEquals(EmvL2JNIService.ERR_NO_APPLICATION, tap(unknown, "000000001000")[1]);

        // tap(null) places no card, so the field is emptied here for the no-card case.
        ContactlessCard.remove();
        assertEquals("no card in the field", -513, tap(null, "000000001000")[1]);
    }

    @Test
    public void pinCvmHandlersTakeThePinAndCheckTheIssuerAnswer() {
        // Both handlers are called with a null first argument, outside any transaction. The shared
        // onlinePin array gets 5, the same code as an online request.
        PinCvmHandler pin = new PinCvmHandler();
        pin.setListener(listener);
        int[] onlinePin = new int[1];
        assertEquals(0, pin.processPin(null, onlinePin));
        assertEquals(5, onlinePin[0]);
        ManualPinCvmHandler manual = new ManualPinCvmHandler();
        manual.setListener(listener);
        assertEquals(0, manual.processManualPin(null, onlinePin));
        // processPin logs ui 4 then pin, and processManualPin logs ui 4, manual, pin. seen starts
        // empty for this test instance.
        assertEquals(List.of("ui 4", "pin", "ui 4", "manual", "pin"), seen);

        int[] code = new int[1];
        assertEquals(0, pin.checkOnlineResult(1, new EmvTLV[] {tlv(0x8A, "3030")}, code));
        assertEquals("approved", 4, code[0]);
        // A declining answer sets code 3 and returns -509.
        assertEquals(-509, manual.checkOnlineResult(1, new EmvTLV[] {tlv(0x8A, "3035")}, code));
        assertEquals(3, code[0]);
        assertEquals("no answer from the issuer", -510, pin.checkOnlineResult(0, new EmvTLV[0], code));
    }
}
