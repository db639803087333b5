// Stand-in for the Newland SDK's base class of the pinpad driver (no registry serves it): holds
// the device configuration it was built with.
package com.newland.sdk.base;

public abstract class AmountFormatter {

    protected final DeviceConfig deviceConfig;

    protected AmountFormatter(DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }
}
