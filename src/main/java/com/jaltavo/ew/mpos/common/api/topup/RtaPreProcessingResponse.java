/*
 * Returns the pre-processing outcome on top of ApiResponse: the whitelist or blacklist entry that,
 * per the schema, is present only on success with a match, plus a reference number and lastDsn as
 * strings.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.BlackListEvent;
import com.jaltavo.ew.mpos.common.api.model.WhiteListEvent;

import io.swagger.v3.oas.annotations.media.Schema;

public class RtaPreProcessingResponse extends ApiResponse {

    /**
     * A null here means no entry was set; a caller tells a match from no match only by this null
     * check, and blackListEvent works the same way.
     */
    @Schema(description = "It returns, only in case of no error and whitelist entry has been found for this card.")
    private WhiteListEvent whiteListEvent;

    @Schema(description = "It returns, only in case of no error and blacklist entry has been found for this card.")
    private BlackListEvent blackListEvent;

    /**
     * Both refno and lastDsn are kept as free strings, with no format rule enforced in this class.
     */
    @Schema(example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.refno")
    private String refno;

    @Schema(example = "swagger.example.rta.preProcessing.rtaPreProcessingResponse.lastDsn")
    private String lastDsn;

    public BlackListEvent getBlackListEvent() {

        return blackListEvent;
    }

    public String getLastDsn() {

        return lastDsn;
    }

    public String getRefno() {

        return refno;
    }

    public WhiteListEvent getWhiteListEvent() {

        return whiteListEvent;
    }

    public void setBlackListEvent(BlackListEvent blackListEvent) {

        this.blackListEvent = blackListEvent;
    }

    public void setLastDsn(String lastDsn) {

        this.lastDsn = lastDsn;
    }

    public void setRefno(String refno) {

        this.refno = refno;
    }

    public void setWhiteListEvent(WhiteListEvent whiteListEvent) {

        this.whiteListEvent = whiteListEvent;
    }

}
