/*
 * Names a product by gencode and how many PINs to download for it. DownloadOrderRequest extends it
 * to add the cashier and the ticket flag.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class DownloadOrderDetail {

    private String gencode;

    @Schema(description = "It is expected that the number of PINs will be downloaded, but the actual number may not be one, depending on the actual remaining amount.")
    private int downloadQuantity;
}
