/*
 * Request for listing orders with a single paging start point. The boxed Integer lets a client
 * omit the value entirely.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GetOrderRequest {

    @Schema(description = "Start Index. If startIndex is null or 0, will return all rows.",
            example = "1")
    private Integer startIndex;
}
