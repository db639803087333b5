/*
 * Carries one credit entry for a merchant as a mutable bean with Schema-annotated fields and a
 * readable multi-line toString. Each setter stores its argument unchanged and each getter returns
 * it. Both date fields are plain Strings and are never parsed.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class UnpaidMicroCredit {
	/**
	 * Each example attribute here holds a dotted key string rather than a literal sample value.
	 */
	@Schema(description = "Merchant Id", example = 
	"swagger.example.report.getListOfUnpaidMicroCredit.getListOfUnpaidMicroCreditResponse.unpaidMicroCredits.merchantId")
	private String merchantId;
	
	@Schema(description = "Merchant name", example = 
	"swagger.example.report.getListOfUnpaidMicroCredit.getListOfUnpaidMicroCreditResponse.unpaidMicroCredits.merchantName")
    private String merchantName;
	
	@Schema(description = "Unpaid amount", example = 
	"swagger.example.report.getListOfUnpaidMicroCredit.getListOfUnpaidMicroCreditResponse.unpaidMicroCredits.paidAmount")
	private BigDecimal paidAmount;
	
	@Schema(description = "Micro credit created date", example = 
	"swagger.example.report.getListOfUnpaidMicroCredit.getListOfUnpaidMicroCreditResponse.unpaidMicroCredits.createDate")
	private String createDate;	
	
	@Schema(description = "Micro credit due date", example = 
	"swagger.example.report.getListOfUnpaidMicroCredit.getListOfUnpaidMicroCreditResponse.unpaidMicroCredits.dueDate")
	private String dueDate;

	public String getCreateDate() {
		return createDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}
	
	@Override
	public String toString() {
		// Builds one indented line per field inside braces. A null field prints as null, and
		// paidAmount prints through BigDecimal.toString. For example, with merchantId M1 and every
		// other field unset, the second line reads merchantId: M1 and the third reads
		// merchantName: null.
		return "{" + "\n" + 
				"    merchantId: " + this.merchantId + "\n" +
				"    merchantName: " + this.merchantName + "\n" +
				"    paidAmount: " + this.paidAmount + "\n" +
				"    createDate: " + this.createDate + "\n" +
				"    dueDate: " + this.dueDate + "\n" +
				"}";
	}
}
