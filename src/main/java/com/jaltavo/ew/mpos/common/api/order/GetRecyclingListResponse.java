/*
 * Response carrying a list of PinCodePart2 entries, each a gencode, a serial and an index, on top
 * of the ApiResponse base.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GetRecyclingListResponse extends ApiResponse {

    @Schema(description = "ping code list")
    private List<PinCodePart2> pinCodePart2List;
}
