/*
 * Summary of one order: its sequence number, status text, creation date as a YYYY/MM/DD string,
 * the totals ordered and downloaded, and its per-product OrderDetail lines.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class Order {

    @Schema(description = "order sequences number",
            example = "3122")
    private String orderSeqno;

    /**
     * Status is a plain String, so the allowableValues list only documents the expected words;
     * nothing in this class rejects another value.
     */
    @Schema(description = "Order Status",
            example = "Received",
            allowableValues = {"Allocated", "Auto Cancelled", "Cancelled", "Delivered", "Generated", "Pending", "Received", "Shipping"})
    private String orderStatus;

    @Schema(description = "create order time",
            example = "2023/02/02",
            format = "YYYY/MM/DD"
    )
    private String createOrderTime;

    @Schema(description = "Total quantity",
            example = "1")
    private int totalQuantity;

    @Schema(description = "Total downloads quantity",
            example = "0")
    private int totalDownloadedQuantity;

    @Schema(description = "order detail list")
    private List<OrderDetail> orderDetailList;
}
