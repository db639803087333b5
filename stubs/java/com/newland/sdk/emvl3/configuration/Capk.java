// Stand-in for a Newland EMV L3 configuration store (no registry serves the SDK). The terminal
// keeps these in its parameter files; this machine has none, so the store is empty.
package com.newland.sdk.emvl3.configuration;

import com.newland.sdk.emvl3.common.CapkEntry;

public class Capk {

    public CapkEntry get(byte[] ridAndIndex, int length) {
        return null;
    }
}
