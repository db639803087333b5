// Stand-in for a Newland EMV L3 configuration store (no registry serves the SDK). The terminal
// keeps these in its parameter files; this machine has none, so the store is empty.
package com.newland.sdk.emvl3.configuration;

public class ExceptionFile {

    /** The exception-file entry for the card, or null when the card is not listed. */
    public byte[] get(byte[] pan, byte panSequenceNumber) {
        return null;
    }
}
