/*
 * Response to an order cancellation. It adds two burn fields to the ApiResponse base, a count and
 * a Y/N flag, and both stay null until set.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CancelOrderResponse extends ApiResponse {

    @Schema(description = "burn count",
            example = "swagger.example.order.cancelOrderResponse.burnCount")
    private Integer burnCount;

    @Schema(description = "is need to burn (Y/N)",
            example = "swagger.example.order.cancelOrderResponse.needToBurn")
    private String needToBurn;
}
