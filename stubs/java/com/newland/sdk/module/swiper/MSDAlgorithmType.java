// Stand-in for a constant set of the Newland pinpad SDK (no registry serves it).
package com.newland.sdk.module.swiper;

public enum MSDAlgorithmType {
    SM4_MODEL, UNIONPAY_MODEL
}
