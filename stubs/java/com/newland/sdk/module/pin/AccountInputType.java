// Stand-in for a constant set of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.pin;

public enum AccountInputType {
    USE_ACCOUNT, UNUSE_ACCOUNT
}
