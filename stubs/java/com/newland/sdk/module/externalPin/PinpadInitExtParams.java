// Stand-in for a parameter or result type of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.externalPin;

public class PinpadInitExtParams {
}
