// Stand-in for the part of the Newland EMV L3 SDK's module that its transaction code calls (no
// registry serves the SDK): tells the L3-only tags (the 1F81xx range, read by the L3 code itself)
// from those handed to the kernel.
package com.newland.sdk.emvl3.transaction;

final class EmvL3Module {

    private EmvL3Module() {
    }

    static boolean checkL3Tag(int tag) {
        return (tag >>> 8) == 0x1F81;
    }
}
