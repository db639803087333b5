/*
 * Extends GetOrderResponse with an isEnd flag telling whether the last row was returned. There is
 * no Lombok here, so getIsEnd and setIsEnd are its only accessors.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

public class GetOrderResponse_V_1_4_4 extends GetOrderResponse {

    @Schema(description = "If return the last row data",
            example = "false")
    private boolean isEnd;

    public boolean getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
