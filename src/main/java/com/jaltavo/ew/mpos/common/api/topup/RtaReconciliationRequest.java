/*
 * Holds one device transaction sent for reconciliation: fields that identify the card, the device
 * sequence, the cashier and the time, plus optional detail blocks. The schema text pairs each
 * block with one transactionType value, but the class itself checks no such pairing. Bean
 * Validation annotations set which fields must be present and how many digits or characters each
 * may have, and @Valid checks a nested block only when it is non-null. Every accessor is a plain
 * get or set, except the trailer setter, which ignores null and fills missing trailer values with
 * zero-like defaults before it stores the object.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.model.CardBlockSet;
import com.jaltavo.ew.mpos.common.api.model.CardManagement;
import com.jaltavo.ew.mpos.common.api.model.EpurseBlockSet;
import com.jaltavo.ew.mpos.common.api.model.EpurseReload;
import com.jaltavo.ew.mpos.common.api.model.EpurseUsage;
import com.jaltavo.ew.mpos.common.api.model.ProductAutoRenewControl;
import com.jaltavo.ew.mpos.common.api.model.ProductBlockSet;
import com.jaltavo.ew.mpos.common.api.model.ProductSale;
import com.jaltavo.ew.mpos.common.api.model.RejectedTransaction;
import com.jaltavo.ew.mpos.common.api.model.RtaLastTransactionTrailer;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

/**
 * The suppression covers the whole class for one static-analysis rule key. It changes neither
 * validation nor runtime behaviour.
 */
@SuppressWarnings("squid:S1192")
public class RtaReconciliationRequest implements CashierIdRequest {
    @Schema(description = "If Transaction type = 31 – Card Block Set" +
            " Block a blacklist card")
    @Valid
    private CardBlockSet cardBlockSet;
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardConcessionType", description = "FareMedia.GATHolder.base.holderProfiles.holderProfileNumber " +
            "(If no explicit profile specified in the card, the device checks if card holder is a child or a senior citizen by the field \"Holder birth date\" in the card, otherwise, uses default value) " +
            "Please refer to Profile Number on Section 3.3.3 of Fare Media Electrical Data Layout Specification")
    @NotNull
    @Digits(integer = 2, fraction = 0)
    private Integer cardConcessionType;
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardCtsn", description = "FareMedia.GATApplicationContext.applicationSequenceNumber Transaction Sequence number on each card")
    @NotNull
    @Digits(integer = 6, fraction = 0)
    private Integer cardCtsn;
    /**
     * Only non-blankness is checked, so an empty or whitespace-only string fails. The YYYYMMDD
     * shape in the description is not checked here.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardExpiryDate", description = "FareMedia.GATEnvironment.envApplicationEndDate Card expiry date and time. " +
            "The card is not valid after the time specified. (YYYYMMDD(GST))")
    @NotBlank
    private String cardExpiryDate;
    /**
     * This field allows up to 17 integer digits: a 17-digit id passes and an 18-digit id fails
     * validation. Null is rejected.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardId", description = "Read from card chip Electronic ID written on the card. The ID is unique to all Tickets and Desfire Cards.")
    @NotNull
    @Digits(integer = 17, fraction = 0)
    private BigInteger cardId;
    /**
     * Two integer digits are allowed, so re-initialization counts from 0 up to 99 pass.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardIdIteration", description = "FareMedia.GATCardHeader.d.cardIdIteration The card generation number. If a card is a brand new card without reinitialization, this number should be 0. For each cards re-initialization, the number increments by 1")
    @NotNull
    @Digits(integer = 2, fraction = 0)
    private Integer cardIdIteration;
    /**
     * The issuer id may have up to five integer digits, for example 99999. Null is rejected.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardIssuerId", description = "FareMedia.GATCardHeader.d.owner The ID of business entity that issues the card")
    @NotNull
    @Digits(integer = 5, fraction = 0)
    private Integer cardIssuerId;
    @Schema(description = "If Transaction type = 9 – Card Management, " +
            " 2.Register an ACard at ticket office or execute a whitelist to register an ACard, " +
            "The device generates this transaction with the updated card status (enable/disable/blocked in transaction header), card type, preferred language and profile of card to the Level 4 OCHS.")
    @Valid
    private CardManagement cardManagement;
    /**
     * The one-digit limit accepts any value from 0 to 9 (and negatives down to -9). The meanings 0
     * to 3 in the description are not enforced as a range here.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardStatus", description = "FareMedia.GATApplicationContext.applicationStatus The status of a card: " +
            "0 - Initialized 1 - Enabled 2 - Disabled 3 - Blocked")
    @NotNull
    @Digits(integer = 1, fraction = 0)
    private Integer cardStatus;
    /**
     * As with cardStatus, the field accepts any one-digit value. The listed codes 1 to 4 are not
     * checked against each other or against the card flag.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardType", description = "=1 if FareMedia.GATCardHeader.d.cardFlag [3] present =2 if FareMedia.GATCardHeader.d.cardFlag [3] absent " +
            "The card type identifier: 1 - Personalized CSC 2 - Anonymous CSC 3 – ContactlessTicket 4 - RFU")
    @NotNull
    @Digits(integer = 1, fraction = 0)
    private Integer cardType;
    /**
     * Four digits allow sequence numbers up to 9999. A value of 0 marks a transaction that did not
     * come from a whitelist, and the field is still required to be non-null.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cardWhiteListSeqenceNo", description = "FareMedia.GATApplicationContext.applicationLastServedOrder Whitelist sequence number of the card. " +
            "If a transaction is a result of whitelist execution, the corresponding whitelist sequence number should be marked on this field. " +
            "0 = Not white list transaction > 0 = White List ID")
    @NotNull
    @Digits(integer = 4, fraction = 0)
    private Integer cardWhiteListSeqenceNo;
    /**
     * The value must contain a non-whitespace character and may have at most 20 characters, so a
     * 21-character id fails. This field backs the CashierIdRequest accessors below.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.cashierId", description = "Cashier ID", required = true)
    @NotBlank
    @Length(max = 20)
    private String cashierId;
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.currentCardKeyVersion", description = "Current card key\"s version on device")
    @Min(0)
    @Max(15)
    @NotNull
    private Integer currentCardKeyVersion;
    /**
     * The six-digit limit matches the described rollover point, so 999999 passes and 1000000
     * fails.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.dsn", description = "The sequence number of a device starts from 0." +
            " It increments when a CSC or ticket transaction is created. It rolls over to 0 when it reaches its maximum value (999999)")
    @NotNull
    @Digits(integer = 6, fraction = 0)
    private Integer dsn;
    /**
     * This block is optional and its nested constraints run only when it is non-null.
     */
    @Schema(description = "If Transaction type = 32 – ePurse Block Set" +
            " A device generates this transaction when the device blocks a blacklisted e-purse")
    @Valid
    private EpurseBlockSet epurseBlockSet;
    @Schema(description = "If Transaction type = 7 – ePurse Reload " +
            " The device generates this transaction to record the action of any non-travelling e-purse deduction or rebate")
    @Valid
    private EpurseReload epurseReload;
    /**
     * This block is optional and its nested constraints apply only when it is set.
     */
    @Schema(description = "If Transaction type = 23 – ePurse Usage " +
            " The device generates this transaction to record the action of any non-travelling e-purse deduction or rebate")
    @Valid
    private EpurseUsage epurseUsage;
    /**
     * This block is optional and is checked only when present.
     */
    @Schema(description = "If Transaction type = 12 – This transaction specifies the product auto-renewal status of product instance.")
    @Valid
    private ProductAutoRenewControl productAutoRenewControl;
    /**
     * The product block set is optional and is validated only when non-null.
     */
    @Schema(description = "If Transaction type = 33 – Product Block Set")
    @Valid
    private ProductBlockSet productBlockSet;
    /**
     * The product sale block is optional and is validated only when non-null. No check requires it
     * when transactionType is 2.
     */
    @Schema(description = "If Transaction type = 2 – Product Sale")
    @Valid
    private ProductSale productSale;
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.refno", description = "Reference received during the online transaction (if transaction type =2, 7 or 23)")
    @Digits(integer = 16, fraction = 0)
    private BigInteger refno;
    /**
     * The rejection block is optional and is checked only when supplied.
     */
    @Schema(description = "If Transaction type = 41 – Rejected Transaction " +
            "A device generates a reject transaction when the device rejects: " +
            "1. Product Sale " +
            "2. ePurse Reload " +
            "3. Whitelist execution on a cardowing to card expiration or other reason." +
            " For rejecting whitelist execution, the whitelist sequence number on transaction headershould be filled with the corresponding whitelist sequence number on whitelist (not the number on card).")
    @Valid
    private RejectedTransaction rejectedTransaction;
    /**
     * This field is normally filled through setRtaLastTransactionTrailer, which replaces missing
     * trailer values with defaults before storing. A direct null leaves it null.
     */
    @Schema(description = "a block of data to carry previous transaction information. " +
            "For cases without last transaction, this block should not be provided")
    @Valid
    private RtaLastTransactionTrailer rtaLastTransactionTrailer;
    /**
     * Only non-blankness is checked. The YYYYMMDDHH24MISS format given in the schema is not
     * checked by any annotation.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtxTime", description = "Timestamp of check-in, check-out, or other usage", format = "YYYYMMDDHH24MISS")
    @NotBlank
    private String rtxTime;
    /**
     * A limit of two characters lets the longest listed code, "PY", pass. Values outside PY, Y, C
     * and N are not rejected here.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.transactionStatus", description = "PY : Pre Transaction completed successfully, will auto export to RTA after 10 min without second Reconciliation;" +
            "Y : Transaction completed successfully;" +
            "C : Transaction not completed (aborted or failed);" +
            "N : nothing done (use for Whitelist and Blacklist action)")
    @NotBlank
    @Length(max = 2)
    private String transactionStatus;
    /**
     * Two integer digits are allowed, so every listed type from 2 to 41 fits and 100 fails. The
     * value does not select or require any detail block in this class.
     */
    @Schema(example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.transactionType", description = "RTA Transaction type: " +
            "2 : Product Sale " +
            "7 : ePurse Reload " +
            "8 : ePurse Auto Reload " +
            "9 : card management " +
            "12 : Product Auto renew control " +
            "23: ePurse Usage " +
            "31: Card block set " +
            "32: ePurse block set " +
            "33: Product block set " +
            "34: Card block clear " +
            "35: ePurse block clear " +
            "36: product block clear " +
            "41: rejected transaction (when the device rejects: 1. Product Sale 2. ePurse Reload 3. Whitelist execution)")
    @NotNull
    @Digits(integer = 2, fraction = 0)
    private Integer transactionType;

    public CardBlockSet getCardBlockSet() {
        return cardBlockSet;
    }

    public Integer getCardConcessionType() {
        return cardConcessionType;
    }

    public Integer getCardCtsn() {
        return cardCtsn;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public BigInteger getCardId() {
        return cardId;
    }

    public Integer getCardIdIteration() {
        return cardIdIteration;
    }

    public Integer getCardIssuerId() {
        return cardIssuerId;
    }

    public CardManagement getCardManagement() {
        return cardManagement;
    }

    public Integer getCardStatus() {
        return cardStatus;
    }

    public Integer getCardType() {
        return cardType;
    }

    public Integer getCardWhiteListSeqenceNo() {
        return cardWhiteListSeqenceNo;
    }

    /**
     * This getter implements CashierIdRequest, so code that works on that interface reads the same
     * validated field.
     */
    @Override
    public String getCashierId() {
        return cashierId;
    }

    public Integer getCurrentCardKeyVersion() {
        return currentCardKeyVersion;
    }

    public Integer getDsn() {
        return dsn;
    }

    public EpurseBlockSet getEpurseBlockSet() {
        return epurseBlockSet;
    }

    public EpurseReload getEpurseReload() {
        return epurseReload;
    }

    public EpurseUsage getEpurseUsage() {
        return epurseUsage;
    }

    public ProductAutoRenewControl getProductAutoRenewControl() {
        return productAutoRenewControl;
    }

    public ProductBlockSet getProductBlockSet() {
        return productBlockSet;
    }

    public ProductSale getProductSale() {
        return productSale;
    }

    public BigInteger getRefno() {
        return refno;
    }

    public RejectedTransaction getRejectedTransaction() {
        return rejectedTransaction;
    }

    public RtaLastTransactionTrailer getRtaLastTransactionTrailer() {
        return rtaLastTransactionTrailer;
    }

    public String getRtxTime() {
        return rtxTime;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    public void setCardBlockSet(CardBlockSet cardBlockSet) {
        this.cardBlockSet = cardBlockSet;
    }

    public void setCardConcessionType(Integer cardConcessionType) {
        this.cardConcessionType = cardConcessionType;
    }

    public void setCardCtsn(Integer cardCtsn) {
        this.cardCtsn = cardCtsn;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardId(BigInteger cardId) {
        this.cardId = cardId;
    }

    public void setCardIdIteration(Integer cardIdIteration) {
        this.cardIdIteration = cardIdIteration;
    }

    public void setCardIssuerId(Integer cardIssuerId) {
        this.cardIssuerId = cardIssuerId;
    }

    public void setCardManagement(CardManagement cardManagement) {
        this.cardManagement = cardManagement;
    }

    public void setCardStatus(Integer cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public void setCardWhiteListSeqenceNo(Integer cardWhiteListSeqenceNo) {
        this.cardWhiteListSeqenceNo = cardWhiteListSeqenceNo;
    }

    /**
     * This setter implements the CashierIdRequest setter and stores the id unchanged. The length
     * and blankness rules apply only when validation runs.
     */
    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setCurrentCardKeyVersion(Integer currentCardKeyVersion) {
        this.currentCardKeyVersion = currentCardKeyVersion;
    }

    public void setDsn(Integer dsn) {
        this.dsn = dsn;
    }

    public void setEpurseBlockSet(EpurseBlockSet epurseBlockSet) {
        this.epurseBlockSet = epurseBlockSet;
    }

    public void setEpurseReload(EpurseReload epurseReload) {
        this.epurseReload = epurseReload;
    }

    public void setEpurseUsage(EpurseUsage epurseUsage) {
        this.epurseUsage = epurseUsage;
    }

    public void setProductAutoRenewControl(ProductAutoRenewControl productAutoRenewControl) {
        this.productAutoRenewControl = productAutoRenewControl;
    }

    public void setProductBlockSet(ProductBlockSet productBlockSet) {
        this.productBlockSet = productBlockSet;
    }

    public void setProductSale(ProductSale productSale) {
        this.productSale = productSale;
    }

    public void setRefno(BigInteger refno) {
        this.refno = refno;
    }

    public void setRejectedTransaction(RejectedTransaction rejectedTransaction) {
        this.rejectedTransaction = rejectedTransaction;
    }

    /**
     * The passed trailer is changed in place: each null value among the nineteen fields below is
     * replaced, and values that are already set are kept.
     */
    public void setRtaLastTransactionTrailer(RtaLastTransactionTrailer rtaLastTransactionTrailer) {
        // A null argument returns early without assigning anything, so a trailer that was stored
        // earlier stays in place rather than being cleared.
        if (rtaLastTransactionTrailer == null)
            return;
        // Each line uses the same pattern: keep the value if it is non-null, otherwise write a
        // default. For example, a null CTSN with an ETSN of 5 leaves CTSN at 0 and ETSN at 5.
        rtaLastTransactionTrailer.setLastTransactionCtsn(rtaLastTransactionTrailer.getLastTransactionCtsn() != null? rtaLastTransactionTrailer.getLastTransactionCtsn() : 0);
        rtaLastTransactionTrailer.setLastTransactionEtsn(rtaLastTransactionTrailer.getLastTransactionEtsn() != null? rtaLastTransactionTrailer.getLastTransactionEtsn() : 0);
        rtaLastTransactionTrailer.setLastTransactionPaymentType(rtaLastTransactionTrailer.getLastTransactionPaymentType() != null? rtaLastTransactionTrailer.getLastTransactionPaymentType() : 0);
        rtaLastTransactionTrailer.setLastTransactionDeviceId(rtaLastTransactionTrailer.getLastTransactionDeviceId() != null? rtaLastTransactionTrailer.getLastTransactionDeviceId() : 0);
        rtaLastTransactionTrailer.setLastTransactionProductSeqNo(rtaLastTransactionTrailer.getLastTransactionProductSeqNo() != null? rtaLastTransactionTrailer.getLastTransactionProductSeqNo() : 0);
        rtaLastTransactionTrailer.setLastTransactionProductCode(rtaLastTransactionTrailer.getLastTransactionProductCode() != null? rtaLastTransactionTrailer.getLastTransactionProductCode() : 0);
        rtaLastTransactionTrailer.setLastTransactionUsageType(rtaLastTransactionTrailer.getLastTransactionUsageType() != null? rtaLastTransactionTrailer.getLastTransactionUsageType() : 0);
        rtaLastTransactionTrailer.setLastTransactionNewTripLndicator(rtaLastTransactionTrailer.getLastTransactionNewTripLndicator() != null? rtaLastTransactionTrailer.getLastTransactionNewTripLndicator() : 0);
        // The replaced card id uses BigInteger.ZERO rather than an int literal, so the default has
        // the same type as the field.
        rtaLastTransactionTrailer.setLastTransactionReplacedCardId(rtaLastTransactionTrailer.getLastTransactionReplacedCardId() != null? rtaLastTransactionTrailer.getLastTransactionReplacedCardId() : BigInteger.ZERO);
        rtaLastTransactionTrailer.setLastTransactionUsageViolation(rtaLastTransactionTrailer.getLastTransactionUsageViolation() != null? rtaLastTransactionTrailer.getLastTransactionUsageViolation() : BigDecimal.ZERO);
        rtaLastTransactionTrailer.setLastTransactionSuspensionStatus(rtaLastTransactionTrailer.getLastTransactionSuspensionStatus() != null? rtaLastTransactionTrailer.getLastTransactionSuspensionStatus() : 0);
        rtaLastTransactionTrailer.setLastTransactionProductAutoRenewStatus(rtaLastTransactionTrailer.getLastTransactionProductAutoRenewStatus() != null? rtaLastTransactionTrailer.getLastTransactionProductAutoRenewStatus() : 0);
        rtaLastTransactionTrailer.setLastTransactionBlockingSequenceNumber(rtaLastTransactionTrailer.getLastTransactionBlockingSequenceNumber() != null? rtaLastTransactionTrailer.getLastTransactionBlockingSequenceNumber() : 0);
        rtaLastTransactionTrailer.setLastTransactionCardDepositValue(rtaLastTransactionTrailer.getLastTransactionCardDepositValue() != null? rtaLastTransactionTrailer.getLastTransactionCardDepositValue() : BigDecimal.ZERO);
        rtaLastTransactionTrailer.setLastTransactionLegDistance(rtaLastTransactionTrailer.getLastTransactionLegDistance() != null? rtaLastTransactionTrailer.getLastTransactionLegDistance() : BigDecimal.ZERO);
        rtaLastTransactionTrailer.setLastTransactionCumulativeTripDistance(rtaLastTransactionTrailer.getLastTransactionCumulativeTripDistance() != null? rtaLastTransactionTrailer.getLastTransactionCumulativeTripDistance() : BigDecimal.ZERO);
        rtaLastTransactionTrailer.setLastTransactionValue(rtaLastTransactionTrailer.getLastTransactionValue() != null? rtaLastTransactionTrailer.getLastTransactionValue() : BigDecimal.ZERO);
        // The time is the only string in the trailer, and it gets a fixed fourteen-character
        // default instead of zero.
        rtaLastTransactionTrailer.setLastTransactionTime(rtaLastTransactionTrailer.getLastTransactionTime() != null? rtaLastTransactionTrailer.getLastTransactionTime() : "19970101000000");
        rtaLastTransactionTrailer.setLastTransactionTypeNumber(rtaLastTransactionTrailer.getLastTransactionTypeNumber() != null? rtaLastTransactionTrailer.getLastTransactionTypeNumber() : 0);
        // The assignment comes after all the defaults have been filled. At this point none of the
        // nineteen filled values is null, though the caller can still change the shared object
        // later.
        this.rtaLastTransactionTrailer = rtaLastTransactionTrailer;
    }

    /**
     * The value is stored as given. Its non-blank rule is checked only when validation runs, not
     * when it is set.
     */
    public void setRtxTime(String rtxTime) {
        this.rtxTime = rtxTime;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    /**
     * Setting the type neither clears nor requires any detail block. For example, setting 2 does
     * not require productSale to be set.
     */
    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

}
