/*
 * Response to a stock image request. It returns two PinCodePart2 lists beside the ApiResponse
 * base, one for server-lost PINs and one for terminal-lost PINs. The class has only @Getter, so
 * the fluent setters below are the only way to fill the lists.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Getter;

@Getter
public class StockImageResponse extends ApiResponse {
    @Schema(description = "The Issue Pin List Of The Server Lost ")
    private List<PinCodePart2>  serverLost;

    @Schema(description = "The Issue Pin List Of The Terminal Lost ")
    private List<PinCodePart2> terminalLost;

    public StockImageResponse setServerLost(List<PinCodePart2> serverLost) {
        this.serverLost = serverLost;
        return this;
    }

    public StockImageResponse setTerminalLost(List<PinCodePart2> terminalLost) {
        this.terminalLost = terminalLost;
        return this;
    }
}
