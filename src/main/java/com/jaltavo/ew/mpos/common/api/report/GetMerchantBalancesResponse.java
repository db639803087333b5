/*
 * Carries merchant balance rows with the inherited error and prints them as a readable block. Each
 * row's seven values are read back through MerchantBalance getters inside toString. Nothing here
 * computes or checks the balances; the list is kept exactly as it was set.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.MerchantBalance;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetMerchantBalancesResponse extends ApiResponse {
    @Schema(description = "Merchant balance list")
    private List<MerchantBalance> merchantBalanceList;

    public List<MerchantBalance> getMerchantBalanceList() {
        return merchantBalanceList;
    }

    public void setMerchantBalanceList(List<MerchantBalance> merchantBalanceList) {
        this.merchantBalanceList = merchantBalanceList;
    }

    @Override
    public String toString() {
        String merchantBalancesToString = "";
        // A null or empty list prints nothing between the brackets; any element that is present
        // must be non-null, because its getters are called directly.
        if (merchantBalanceList != null && merchantBalanceList.size() > 0) {
            for (MerchantBalance merchantBalance : merchantBalanceList) {
                // Each balance becomes one brace-wrapped line with its fields in a fixed order and
                // separated by spaces, e.g. "{ date: X balanceType: Y ... endBalance: Z }"
                // followed by a newline; null values print as "null".
                merchantBalancesToString += "{ " +
                        "date: "            + merchantBalance.getDate()                 + " " +
                        "balanceType: "     + merchantBalance.getBalanceType()          + " " +
                        "beginBalance: "    + merchantBalance.getBeginBalance()         + " " +
                        "paymentAmount: "   + merchantBalance.getPaymentAmount()        + " " +
                        "soldAmount: "      + merchantBalance.getSoldAmount()           + " " +
                        "claimAmount: "     + merchantBalance.getClaimAmount()          + " " +
                        "endBalance: "      + merchantBalance.getEndBalance()           +
                        " }\n";
            }
        }

        // The brackets and the blank line before the closing one are always printed, even when
        // there are no rows.
        return "{\n" + "    error: {\n" + getError() + "\n    }\n" +
                "    merchantBalanceList: [\n"    + merchantBalancesToString + "\n    ]\n" +
                "}";

    }
}
