/*
 * Describes a pre-processing request for a card: the card's electronic and printed IDs, the
 * cashier, an optional sale device and time, and the card's reload log entries. Bean Validation
 * annotations set the input rules, and @Valid carries them into each history entry. The accessors
 * only store and return values, and the cashier pair implements CashierIdRequest.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.model.RtaReloadHistory;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigInteger;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;

public class RtaPreProcessingRequest implements CashierIdRequest {

    @Schema(description = "Electronic ID written on the card. The ID is unique to all Tickets and Desfire Cards", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.cardId")
    @Digits(integer = 17, fraction = 0)
    @NotNull
    private BigInteger cardId;

    @Schema(description = "Visible ID print in the card", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.cardTagId")
    @NotNull
    @Length(max = 10)
    private String cardTagId;

    @Schema(description = "Cashier ID", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.cashierId", required = true)
    @NotBlank
    @Length(max = 20)
    private String cashierId;

    @Schema(description = "Product Sold Device Id If any of productSoldTime and productSoldDeviceId is not null, both of them can't be null", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.productSoldDeviceId")
    private String productSoldDeviceId;

    @Schema(description = "Product Sold Time Format: YYYYMMDDhh24miss. If any of productSoldTime and productSoldDeviceId is not null, both of them can't be null", example = "swagger.example.rta.preProcessing.rtaPreProcessingRequest.productSoldTime")
    @Pattern(regexp = "^\\d\\d\\d\\d((1[012])|(0\\d))((3[01])|([012]\\d))((2[01234])|([01]\\d))([0-5]\\d)([0-5]\\d)$", message = "Time format is YYYYMMDDHH24MISS")
    private String productSoldTime;

    @Schema(description = "Send to server the card logs of the reload transactions only")
    @NotNull
    @Valid
    private List<RtaReloadHistory> reloadHistoryList;

    public BigInteger getCardId() {
        return cardId;
    }

    public String getCardTagId() {
        return cardTagId;
    }

    @Override
    public String getCashierId() {
        return cashierId;
    }

    public String getProductSoldDeviceId() {
        return productSoldDeviceId;
    }

    public String getProductSoldTime() {
        return productSoldTime;
    }

    public List<RtaReloadHistory> getReloadHistoryList() {
        return reloadHistoryList;
    }

    public void setCardId(BigInteger cardId) {
        this.cardId = cardId;
    }

    public void setCardTagId(String cardTagId) {
        this.cardTagId = cardTagId;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setProductSoldDeviceId(String productSoldDeviceId) {
        this.productSoldDeviceId = productSoldDeviceId;
    }

    public void setProductSoldTime(String productSoldTime) {
        this.productSoldTime = productSoldTime;
    }

    public void setReloadHistoryList(List<RtaReloadHistory> reloadHistoryList) {
        this.reloadHistoryList = reloadHistoryList;
    }

    /**
     * Builds fixed text that contains none of the field values, so the output is identical for
     * every request.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        sb.append("    index: index\n");
        sb.append("}");
        return sb.toString();
    }
}
