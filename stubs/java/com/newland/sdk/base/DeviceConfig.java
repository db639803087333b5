// Stand-in for the Newland SDK's device configuration (no registry serves it).
package com.newland.sdk.base;

public class DeviceConfig {
}
