/*
 * Response to a receipt confirmation. It adds a key string and the order's downloaded and total
 * quantities to the ApiResponse base.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ConfirmReceivedOrderResponse extends ApiResponse {
    @Schema(description = "Decrypted Key",
            example = "W1yv4EhOom9kv7Q9")
    private String decryptedKey;

    /**
     * Integer rather than int, so either quantity can be absent (null) in a response.
     */
    @Schema(description = "downloaded quantity",
            example = "2")
    private Integer orderDetalDownloadedQuantity;

    @Schema(description = "total quantity",
            example = "2")
    private Integer orderDetalTotalQuantity;
}
