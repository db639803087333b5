/*
 * Response listing ClaimStatus_V_1_4_8 objects beside the inherited error data, with a toString
 * that renders both as indented, JSON-like text. setClaimStatusList returns this, so it can be
 * used inside a chain of calls. The list is stored by reference, not copied.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetClaimStatusResponse_V_1_4_8 extends ApiResponse {

    @Schema(description = "Claim Status list")
    private List<ClaimStatus_V_1_4_8> claimStatusList;


    public List<ClaimStatus_V_1_4_8> getClaimStatusList() {
        return claimStatusList;
    }

    public GetClaimStatusResponse_V_1_4_8 setClaimStatusList(List<ClaimStatus_V_1_4_8> claimStatusList) {
        this.claimStatusList = claimStatusList;
        return this;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // A null or empty list skips the loop and leaves the claim section blank.
        if (claimStatusList != null && claimStatusList.size() > 0) {
            for (ClaimStatus_V_1_4_8 claimStatus: claimStatusList) {
                // One brace-wrapped line per claim in fixed order, from id to productName. Here
                // the face value is read through getFaceValue and labeled faceValue, while the net
                // price keeps the label productNetPrice. Null values print as null.
                sb.append("{ ")
                        .append("id: ").append(claimStatus.getId())
                        .append(" claimDate: ").append(claimStatus.getClaimDate())
                        .append(" approvedTime: ").append(claimStatus.getApprovedTime())
                        .append(" productSerial: ").append(claimStatus.getProductSerial())
                        .append(" productGencode: ").append(claimStatus.getProductGencode())
                        .append(" faceValue: ").append(claimStatus.getFaceValue())
                        .append(" productNetPrice: ").append(claimStatus.getProductNetPrice())
                        .append(" status: ").append(claimStatus.getStatus())
                        .append(" statusText: ").append(claimStatus.getStatusText())
                        .append(" comment: ").append(claimStatus.getComment())
                        .append(" productName: ").append(claimStatus.getProductName())
                        .append(" }")
                        .append("\n");
            }
        }

        // Nests the error value and the claim lines in braces. An empty list still prints
        // claimStatusList: [ then a blank line then ].
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }" + "\n    " + "claimStatusList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
