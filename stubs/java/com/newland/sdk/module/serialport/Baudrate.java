// Stand-in for the Newland SDK's serial speeds (no registry serves it); no speed is named in the
// tree, so it lists none.
package com.newland.sdk.module.serialport;

public enum Baudrate {
    ;

    private int value;

    public int toValue() {
        return value;
    }
}
