/*
 * Response listing ClaimStatus_V_1_4_6 objects beside the inherited error data, with a toString
 * that renders both as indented, JSON-like text. setClaimStatusList returns this, so the list can
 * be set in a chain of calls. The Schema annotation on the list uses title rather than
 * description.
 */
package com.jaltavo.ew.mpos.common.api.report;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_6;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetClaimStatusResponse_V_1_4_6 extends ApiResponse {

    @Schema(title = "Claim Status list")
    private List<ClaimStatus_V_1_4_6> claimStatusList;


    public List<ClaimStatus_V_1_4_6> getClaimStatusList() {
        return claimStatusList;
    }

    public GetClaimStatusResponse_V_1_4_6 setClaimStatusList(List<ClaimStatus_V_1_4_6> claimStatusList) {
        this.claimStatusList = claimStatusList;
        return this;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        // A null or empty list skips the loop and leaves the claim section blank.
        if (claimStatusList != null && claimStatusList.size() > 0) {
            for (ClaimStatus_V_1_4_6 claimStatus: claimStatusList) {
                // One brace-wrapped line per claim with eleven label: value pairs in fixed order,
                // from id to productName. The face value is labeled productFaceValue and read
                // through getProductFaceValue. A null value prints as null.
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

        // Nests the error value and the claim lines inside braces. The list keeps its [ and ]
        // frame even when no claims exist.
        return "{\n" + "    " + "error: " + "{\n" + getError() + "\n    }" + "\n    " + "claimStatusList: [\n" + sb.toString() + "\n    ]" + "\n}";
    }
}
