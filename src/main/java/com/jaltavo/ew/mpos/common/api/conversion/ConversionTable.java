/*
 * Holds two public static lookup tables, so every instance and caller shares them; the list-taking
 * constructor replaces the shared payment-mean list for the whole process.
 */
package com.jaltavo.ew.mpos.common.api.conversion;

import java.util.List;

public class ConversionTable {

    public static String[] LT_LANG = {"GBR", "ARE"};
    public static List<RtaPaymentMeanType> RTA_PAYMENT_MEAN_TYPES;

    public ConversionTable(List<RtaPaymentMeanType> list) {
        RTA_PAYMENT_MEAN_TYPES = list;
    }

    public ConversionTable() {
    }
}
