/*
 * Response to a stock check: the ApiResponse base plus the gencodes reported as mismatched, in a
 * list that stays null until set.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class CheckStockQtyResponse extends ApiResponse {

    @Schema(description = "The Gencode List Of The Mismatch")
    private List<String> mismatchGencode;
}
