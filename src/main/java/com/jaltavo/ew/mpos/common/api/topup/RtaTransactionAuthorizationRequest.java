/*
 * Carries the card and cashier data that an RTA transaction-authorization call receives, and
 * declares the Bean Validation rules each field must pass before the request is used. The card
 * fields are mostly bounded integers: @Digits caps how many digits each may have, and @NotNull
 * makes it mandatory. The reload amount, device sequence number and reference number may be left
 * null. The nested ticket value is checked by cascading into it. The class itself holds no logic;
 * its accessors read and write the fields directly.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.model.TicketClientValue;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

public class RtaTransactionAuthorizationRequest{

    /**
     * Mandatory, at most two integer digits and no fraction, so any value from -99 to 99 passes;
     * the digit count ignores the sign.
     */
    @Schema(description = "FareMedia.GATHolder.base.holderProfiles.holderProfileNumber (If no explicit profile specified in the card, the device checks if card holder is a child or a senior citizen by the field \"Holder birth date\" in the card, otherwise, uses default value) Please refer to Profile Number on Section 3.3.3 of Fare Media Electrical Data Layout Specification.", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardConcessionType")
    @Digits(integer = 2, fraction = 0)
    @NotNull
    private Integer cardConcessionType;

    /**
     * Mandatory, at most six digits, so 999999 passes and 1000000 fails.
     */
    @Schema(description = "FareMedia.GATApplicationContext.applicationSequenceNumber Transaction Sequence number on each card.", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardCtsn")
    @Digits(integer = 6, fraction = 0)
    @NotNull
    private Integer cardCtsn;

    @Schema(description = "ePurse amount. Only if transaction type=7 -> amount to reload", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardEpurseAmount")
    @Digits(integer = 5, fraction = 2)
    private BigDecimal cardEpurseAmount;

    /**
     * Only non-blankness is checked, so a value in any date format, or none, passes validation.
     */
    @Schema(description = "FareMedia.GATEnvironment.envApplicationEndDate Card expiry date and time. The card is not valid after the time specified. Format: YYYY-MM-DD (GST)", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardExpiryDate")
    @NotBlank
    private String cardExpiryDate;

    /**
     * Mandatory, with at most 17 digits.
     */
    @Schema(description = "Electronic ID written on the card. The ID is unique to all Tickets and Desfire Cards", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardId")
    @Digits(integer = 17, fraction = 0)
    @NotNull
    private BigInteger cardId;

    /**
     * Mandatory, with up to three digits, so values past the listed states still pass; the
     * annotations do not restrict it to those states.
     */
    @Schema(description = "FareMedia.GATApplicationContext.applicationStatus The status of a card: 0 - Initialized 1 - Enabled 2 - Disabled 3 - Blocked", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardStatus")
    @Digits(integer = 3, fraction = 0)
    @NotNull
    private Integer cardStatus;

    /**
     * The -1 query code passes the two-digit check because the sign is not counted; no annotation
     * limits it to -1 or 7.
     */
    @Schema(description = "RTA Transaction type,-1 : ePurse query 7 : ePurse Reload", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardTransactionType")
    @Digits(integer = 2, fraction = 0)
    @NotNull
    private Integer cardTransactionType;

    /**
     * A one-digit limit lets any value from -9 to 9 through, not only the listed type identifiers.
     */
    @Schema(description = "=1 ifFareMedia.GATCardHeader.d.cardFlag[3] present =2 if FareMedia.GATCardHeader.d.cardFlag[3] absent The card type identifier: 1 - Personalized CSC 2 - Anonymous CSC 3 – ContactlessTicket 4 - RFU", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cardType")
    @Digits(integer = 1, fraction = 0)
    @NotNull
    private Integer cardType;

    /**
     * Must hold at least one non-whitespace character and at most 20 characters.
     */
    @Schema(description = "Cashier IDd", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.cashierId")
    @NotBlank
    @Length(max = 20)
    private String cashierId;

    /**
     * Optional. The six-digit limit matches the 999999 rollover ceiling in the description, so a
     * rolled-over 0 still passes.
     */
    @Schema(description = "The sequence number of a device starts from 0. It increments when a CSC or ticket transaction is created. It rolls over to 0 when it reaches its maximum value (999999)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.dsn")
    @Digits(integer = 6, fraction = 0)
    private Integer dsn;

    @Schema(description = "rtaProductCode", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.productCode")
    @Digits(integer = 6, fraction = 0)
    @NotBlank
    private String productCode;

    /**
     * Optional, with at most 16 digits when present.
     */
    @Schema(description = "", example = "swagger.example.rta.transactionAuthorization.rtaTransactionAuthorizationRequest.refno")
    @Digits(integer = 16, fraction = 0)
    private BigInteger refno;

    @Schema(description = "Tickt value")
    @Valid
    private TicketClientValue ticketClientValue;

    public Integer getCardConcessionType() {
        return cardConcessionType;
    }

    public Integer getCardCtsn() {
        return cardCtsn;
    }

    public BigDecimal getCardEpurseAmount() {
        return cardEpurseAmount;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public BigInteger getCardId() {
        return cardId;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public Integer getCardTransactionType() {
        return cardTransactionType;
    }

    public Integer getCardType() {
        return cardType;
    }

    public String getCashierId() {
        return cashierId;
    }

    public Integer getDsn() {
        return dsn;
    }

    public String getProductCode() {
        return productCode;
    }

    public BigInteger getRefno() {
        return refno;
    }

    public TicketClientValue getTicketClientValue() {
        return ticketClientValue;
    }

    public void setCardConcessionType(Integer cardConcessionType) {
        this.cardConcessionType = cardConcessionType;
    }

    public void setCardCtsn(Integer cardCtsn) {
        this.cardCtsn = cardCtsn;
    }

    public void setCardEpurseAmount(BigDecimal cardEpurseAmount) {
        this.cardEpurseAmount = cardEpurseAmount;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardId(BigInteger cardId) {
        this.cardId = cardId;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardTransactionType(Integer cardTransactionType) {
        this.cardTransactionType = cardTransactionType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setDsn(Integer dsn) {
        this.dsn = dsn;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRefno(BigInteger refno) {
        this.refno = refno;
    }

    public void setTicketClientValue(TicketClientValue ticketClientValue) {
        this.ticketClientValue = ticketClientValue;
    }
}
