/*
 * Holds a list of unpaid micro credit entries next to the error inherited from ApiResponse, and
 * renders both as an indented text block for logging. The setter stores the caller's list
 * reference as is, and the getter hands back that same list, so changes made through either are
 * shared.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.UnpaidMicroCredit;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetListOfUnpaidMicroCreditResponse extends ApiResponse {
    @Schema(description = "Unpaid micro credit list")
    private List<UnpaidMicroCredit> unpaidMicroCredits;

    public List<UnpaidMicroCredit> getUnpaidMicroCredits() {
        return unpaidMicroCredits;
    }

    public void setUnpaidMicroCredits(List<UnpaidMicroCredit> unpaidMicroCredits) {
        this.unpaidMicroCredits = unpaidMicroCredits;
    }

    @Override
    public String toString() {
        String unpaidMicroCreditsToString = "";
        // A null or empty list leaves the section empty, and null entries are skipped, so each
        // printed entry is a non-null element followed by its own newline.
        if (unpaidMicroCredits != null && unpaidMicroCredits.size() > 0) {
            for (UnpaidMicroCredit unpaidMicroCredit : unpaidMicroCredits) {
                if (unpaidMicroCredit != null) {
                    unpaidMicroCreditsToString += unpaidMicroCredit.toString() + "\n";
                }
            }
        }

        return "{\n" + "    error: {\n" + getError() + "\n    }\n" +
                "    unpaidMicroCredits: [\n"    + unpaidMicroCreditsToString + "\n    ]\n" +
                "}";
    }
}
