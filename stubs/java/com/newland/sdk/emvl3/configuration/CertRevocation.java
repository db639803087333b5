// Stand-in for a Newland EMV L3 configuration store (no registry serves the SDK). The terminal
// keeps these in its parameter files; this machine has none, so the store is empty.
package com.newland.sdk.emvl3.configuration;

public class CertRevocation {

    /** The revocation entry for the certificate, or null when it is not revoked. */
    public byte[] get(byte[] rid, byte capkIndex, byte[] serialNumber) {
        return null;
    }
}
