/*
 * Holds the details of a card's last transaction, carried inside a reconciliation request
 * according to its Swagger example keys. Lombok generates getters and setters for each field
 * except lastTransactionPreferredLanguage. That field's hand-written setter checks the value
 * against ConversionTable.LT_LANG at the moment it is assigned and reports a mismatch through
 * FieldValidator. Every other rule is a Bean Validation annotation (digit limits, not-null,
 * not-blank, length). These take effect only when a validator runs over the object, so the two
 * kinds of check happen at different times.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.jaltavo.ew.mpos.common.api.conversion.ConversionTable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.validator.constraints.Length;

import com.jaltavo.ew.mpos.common.api.validation.FieldValidator;

/**
 * Lombok skips generating a setter when a method with the same name and parameter count already
 * exists, so the explicit setLastTransactionPreferredLanguage below replaces the generated one;
 * renaming that field or method would bring back a generated setter without the language check.
 */
@Getter
@Setter
public class RtaLastTransactionTrailer {
	@Schema(description = "FareMedia.GATEventLog[2].eventData.bloc kingSequenceNumber The blocking sequence number of last transaction. It should be provided if last transaction is: Card Block Set (31), ePurse Block Set (32), Product Block Set (33), Card Block Clear (34), ePurse Block Clear (35), or Product Block Clear (36)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionBlockingSequenceNumber")
	@Digits(integer = 3, fraction = 0)
	private Integer lastTransactionBlockingSequenceNumber;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.card DepositValue Card deposit in last transaction. It should be provided if last transaction is: Card Sale (1), Card Refund (4), Auto-Reload Control (10), or Card Retention (11) This field is also used to indicate the Surcharge in last transaction. It should be provided if last transaction is: Transport Usage with ePurse (22)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionCardDepositValue")
	@Digits(integer = 4, fraction = 2)
	@NotNull
	private BigDecimal lastTransactionCardDepositValue;

	/**
	 * Six integer digits allow values up to 999999, well inside Integer's range;
	 * lastTransactionEtsn and lastTransactionProductSeqNo carry the same limit.
	 */
	@Schema(description = "FareMedia.GATApplicationContext.applicati onSequenceNumber (at card reading when starting operation) Card transaction sequence number of last transaction. It should be provided for all transaction type.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionCtsn")
	@Digits(integer = 6, fraction = 0)
	@NotNull
	private Integer lastTransactionCtsn;

	/**
	 * Allows up to four integer and three fractional digits, so 1234.567 is accepted but 12345 is
	 * not; the leg distance field below allows one integer digit fewer.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventData.cum ulativeTripDistance Total distance travelled on a trip of last transaction in kilometer. It should be provided if last transaction is: Transport Usage (21), or Transport Usage with ePurse (22)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionCumulativeTripDistance")
	@Digits(integer = 4, fraction = 3)
	@NotNull
	private BigDecimal lastTransactionCumulativeTripDistance;

	/**
	 * Eight digits cap the value at 99999999, which still fits in an Integer, whose maximum has
	 * ten digits.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventDevice Device ID of last transaction. It should be provided for all transaction type.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionDeviceId")
	@Digits(integer = 8, fraction = 0)
	@NotNull
	private Integer lastTransactionDeviceId;

	@Schema(description = "FareMedia.GATTPurseContext.tPurseSequ enceNumber (at card reading when starting the operation) ePurse transaction sequence number of last transaction. It should be provided for all transaction type.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionEtsn")
	@Digits(integer = 6, fraction = 0)
	@NotNull
	private Integer lastTransactionEtsn;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.leg Distance Distance travelled on leg of last transaction in kilometer. It should be provided if last transaction is: Transport Usage (21), or Transport Usage with e-Purse (22)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionLegDistance")
	@Digits(integer = 3, fraction = 3)
	@NotNull
	private BigDecimal lastTransactionLegDistance;

	/**
	 * Although described as a flag, the field is an Integer limited only to one digit, so any
	 * value from 0 to 9 passes validation; the auto-renew status, suspension status and usage type
	 * fields are limited in the same way.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventData.newTri pIndicator Indicator of a new trip in last transaction or continuation of ongoing trip. If last transaction is Check-Out transactions (LTUsageType=2), the value should be false. It should be provided if last transaction is: Transport Usage (21), or Transport Usage with e-Purse (22) 1\uf0e0 true 0\uf0e0 false", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionNewTripLndicator")
	@Digits(integer = 1, fraction = 0)
	@NotNull
	private Integer lastTransactionNewTripLndicator;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.pay mentMeansType Payment means type of last transaction. It should be provided if last transaction is: Card Sale (1), Product Sale (2), Card Refund (4), Product Refund (5), ePurse Reload (7), ePurse Reload Reversal (14), Product Sale Reversal (15), Card Block Clear (34), ePurse Block Clear (35), or Product Block Clear (36)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionPaymentType")
	@Digits(integer = 2, fraction = 0)
	@NotNull
	private Integer lastTransactionPaymentType;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.pref erredLanguage Customer preferred language of last transaction. ARE - United Arab Emirates GBR - English It should be provided if last transaction is: Card Management (9)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionPreferredLanguage")
	@NotNull
	@Length(max = 3)
	private String lastTransactionPreferredLanguage;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.pro ductAutoRenewStatus Product auto-renew / ePurse auto-reload status: true - Enabled false - Disabled It should be provided if last transaction is: Auto-reload Control (10), orProduct Auto-renew Control (12)1->true 0->false", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionProductAutoRenewStatus")
	@Digits(integer = 1, fraction = 0)
	@NotNull
	private Integer lastTransactionProductAutoRenewStatus;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.pro ductCode Product code of last transaction. It should be provided if last transaction is: Product Sale (2), Product Refund (5), Product Auto Renew Control (12), Product Auto-renew (13), Product Sale Reversal (15), Transport Usage (21), Transport Usage with ePurse (22), Product Block Set (33), or Product Block Clear (36)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionProductCode")
	@Digits(integer = 5, fraction = 0)
	@NotNull
	private Integer lastTransactionProductCode;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.Pro ductSequenceNumber Product sequence number of last transaction It should be provided if last transaction is: Product Sale (2), Product Refund (5), Product Auto Renew Control (12), Product Auto-renew (13), Product Sale Reversal (15), Transport Usage (21), Transport Usage with ePurse (22), Product Block Set (33), or Product Block Clear (36) Default Value = 0", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionProductSeqNo")
	@Digits(integer = 6, fraction = 0)
	@NotNull
	private Integer lastTransactionProductSeqNo;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.repl acedCardId The card ID of the replaced card after card replacement. It should be provided if last transaction is Card Retention (11).", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionReplacedCardId")
	@Digits(integer = 17, fraction = 0)
	@NotNull
	private BigInteger lastTransactionReplacedCardId;

	@Schema(description = "Level 3 Translator or Device The value depends on the transaction type of last transaction and may vary according to transaction contents. It should be provided for all transaction type. If there is no last transaction, please provide empty string. {Transaction Subtype Code/ used in interface file} Anonymous Card Initialization [AIN]; Auto Reload [ARL]; Auto Renew [ARN]; Block Clear [BKC]; Block Set [BKS]; Check-in [CKI]; Check-out [CKO]; Other Usage [USE]; Activity Management (Card/ePurse Auto- reload/Product Auto-renew Enable/Disable) [MAN]; Personal Card Initialization [PIN]; Penalty [PNT]; Refund [RFD]; Rejected Transaction [REJ]; Reload [RLD]; Sale [SAL]; Reversal (ePurse Reload / Product Sale/ Product Renew) [REV]; Reversal(ePurseUsage)[USR]", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionSubType")
	@NotBlank
	@Length(max = 3)
	private String lastTransactionSubType;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.sus pensionStatus Suspension status of last product autoreload / ePurse auto-renew control: true - Suspended false - Resumed It should be provided if last transaction is: Auto-reload Control (10), or Product Auto-renew Control (12) This field is also used to indicate the Change-of-Mind in last transaction. It should be provided if last transaction is: Transport Usage (21), or Transport Usage with ePurse (22) 1 -> true 0 -> false", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionSuspensionStatus")
	@Digits(integer = 1, fraction = 0)
	@NotNull
	private Integer lastTransactionSuspensionStatus;

	/**
	 * The only check is that the value is not blank; no length or date-format rule applies here,
	 * so any non-blank text passes validation.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventDateSta mp + eventTimeStamp Transaction time of last transaction. It should be provided for all transaction type. (YYYYMMDDHH24MISS(GST))", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionTime")
	@NotBlank
	private String lastTransactionTime;

	@Schema(description = "Level 3 Translator or Device Transaction type of last transaction. There are 3 types of transaction: EPR - ePurse Transaction PDT - Product Transaction CSC - Maintenance Transaction It should be provided for all transaction type.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionType")
	@NotBlank
	@Length(max = 3)
	private String lastTransactionType;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.Tra nsactionNumber Transaction type of last transaction.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionTypeNumber")
	@Digits(integer = 2, fraction = 0)
	@NotNull
	private Integer lastTransactionTypeNumber;

	@Schema(description = "FareMedia.GATEventLog[2].eventData.usa geType The usage type is to indicate last transaction is a check-in or a check-out transaction. 0 = Not Provided 1 = Check-In 2 = Check-Out It should be provided if last transaction is: Transport Usage (21), or Transport Usage with e-Purse (22)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionUsageType")
	@Digits(integer = 1, fraction = 0)
	@NotNull
	private Integer lastTransactionUsageType;

	/**
	 * Held as a BigDecimal, but fraction = 0 means a value such as 32.5 fails while 32 or 33 pass;
	 * two integer digits cap the size at 99.
	 */
	@Schema(description = "if FareMedia.GATEventLog[2].eventData.usa geViolation is TRUE then FareMedia.GATHolder.holderProfiles.holder ProfileNumber (32 or 33) else 0 Bad profile update of last transaction. 32 - Last transaction is Card Management (9) and marked BadCustomer profile on card. 33 - Last transaction is Card Management (9) and marked VeryBadCustomer profile on card.", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionUsageViolation")
	@Digits(integer = 2, fraction = 0)
	@NotNull
	private BigDecimal lastTransactionUsageViolation;

	/**
	 * Five integer and two fractional digits permit amounts up to 99999.99; a value with three
	 * decimals, such as 10.005, fails.
	 */
	@Schema(description = "FareMedia.GATEventLog[2].eventData.Val ue + ValueSign Transaction value of last transaction. It should be provided if last transaction is: Card Sale (1), Product Sale (2), Card Refund (4), Product Refund (5), ePurse Reload (7), ePurse Auto Reload (8), ePurse Auto Reload Control (10) - Auto Reload Amount, ePurse Reload Reversal (14), Product Sale Reversal (15), ePurse Usage Reversal (16), Transport Usage with ePurse (22), ePurse Usage (23), Card Block Clear (34), ePurse Block Clear (35), or Product Block Clear (36)", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.rtaLastTransactionTrailer.lastTransactionValue")
	@Digits(integer = 5, fraction = 2)
	@NotNull
	private BigDecimal lastTransactionValue;

	// Accepts an empty value or one of the known language codes; anything else is reported as a field error.
	public void setLastTransactionPreferredLanguage(String lastTransactionPreferredLanguage) {
		// Either the table match or the empty check below can set isValid, and neither ever resets
		// it, so the order of the two checks does not change the outcome.
		boolean isValid = false;
		// The message is built even when the value matches, so it lists each table entry: with a
		// table holding two codes A and B it ends up as "must be empty, A, B".
		String message = "must be empty";
		// Matching uses equals, so it is exact and case-sensitive: a lowercase code is rejected if
		// the table holds it in uppercase. The loop continues after a match because it is also
		// building the message.
		for (String lang : ConversionTable.LT_LANG) {
			message = message + ", " + lang;
			if (lang.equals(lastTransactionPreferredLanguage)) {
				isValid = true;
			}
		}
		// StringUtils.isEmpty is true for null as well as "", so both count as valid here; a value
		// of " " is not empty and has to match a table entry.
		if (StringUtils.isEmpty(lastTransactionPreferredLanguage)) {
			isValid = true;
		}
		if (!isValid) {
			// Removing the "must be " prefix and adding it back gives the same text as message.
			// The rejection is reported under the name rtaLastTransactionTrailer, with a fresh
			// instance, this class and String as context.
			FieldValidator.rejectValue("rtaLastTransactionTrailer", lastTransactionPreferredLanguage,
					"lastTransactionPreferredLanguage", new RtaLastTransactionTrailer(), getClass(), String.class,
					"must be " + message.substring("must be ".length()));
		}
		// The assignment runs after the check whatever its outcome, so whether an unknown code
		// ends up stored depends on whether FieldValidator.rejectValue returns or throws.
		this.lastTransactionPreferredLanguage = lastTransactionPreferredLanguage;
	}
}
