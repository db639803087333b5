// Stand-in for a constant set of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.serialport;

public enum PinpadModel {
    SP, SP_OVERSEAS
}
