/*
 * Response listing ClaimStatus objects beside the error data inherited from ApiResponse. Its
 * toString renders both as indented, JSON-like text. The list is kept by reference:
 * setClaimStatusList stores the caller's list and getClaimStatusList returns that same object.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetClaimStatusResponse extends ApiResponse {

    @Schema(description = "Claim Status list")
    private List<ClaimStatus> claimStatusList;


    public List<ClaimStatus> getClaimStatusList() {
        return claimStatusList;
    }

    public void setClaimStatusList(List<ClaimStatus> claimStatusList) {
        this.claimStatusList = claimStatusList;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // Leaves the builder empty for a null or empty list, so the loop never touches a null
        // reference.
        if (claimStatusList != null && claimStatusList.size() > 0) {
            for (ClaimStatus claimStatus: claimStatusList) {
                // Each claim becomes one brace-wrapped line of eleven label: value pairs, from id
                // through productName, ending with a newline. Both the face value and the net
                // price appear under product-prefixed labels. A null getter result prints as null.
                sb.append("{ ")
                        .append("id: ").append(claimStatus.getId())
                        .append(" claimDate: ").append(claimStatus.getClaimDate())
                        .append(" approvedTime: ").append(claimStatus.getApprovedTime())
                        .append(" productSerial: ").append(claimStatus.getProductSerial())
                        .append(" productGencode: ").append(claimStatus.getProductGencode())
                        .append(" productFaceValue: ").append(claimStatus.getProductFaceValue())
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
