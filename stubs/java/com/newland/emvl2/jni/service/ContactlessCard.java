// Stand-in for a contactless payment card held to the terminal's reader (a device; no registry
// serves the SDK): its applications, each an AID with a label, a priority and the records
// (BER-TLV, e.g. 5A PAN, 5F24 expiry, 9F6C card transaction qualifiers, 9F2A kernel identifier)
// it hands the kernel. tap() puts it in the reader's field, remove() takes it away.
package com.newland.emvl2.jni.service;

import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;
import com.newland.sdk.emvl3.util.TLVUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactlessCard {

    private static ContactlessCard inField;

    final List<Application> applications = new ArrayList<>();

    static final class Application {
        final byte[] aid;
        final String label;
        final int priority;
        final EmvTLV[] records;

        Application(byte[] aid, String label, int priority, EmvTLV[] records) {
            this.aid = aid;
            this.label = label;
            this.priority = priority;
            this.records = records;
        }

        byte[] record(int tag) {
            return TLVUtils.getValueFromTLVlist(tag, records);
        }
    }

    /** Adds an application: AID and records in hex. */
    public ContactlessCard application(String aidHex, String label, int priority, String recordsHex) {
        byte[] records = BytesUtils.hexToBytes(recordsHex);
        applications.add(new Application(BytesUtils.hexToBytes(aidHex), label, priority,
                TLVUtils.getTLVList(records, 0, records.length)));
        return this;
    }

    public static synchronized void tap(ContactlessCard card) {
        inField = card;
    }

    public static synchronized void remove() {
        inField = null;
    }

    /** The card in the reader's field, or null. */
    public static synchronized ContactlessCard present() {
        return inField;
    }
}
