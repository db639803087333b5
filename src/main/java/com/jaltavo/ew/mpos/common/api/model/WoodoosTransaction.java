/*
 * Holds the fields of one payment transaction as a plain mutable bean with no annotations,
 * validation or toString. Every field except expireDate is a String, so amounts, balances and
 * identifiers are stored as text, and any numeric handling happens in the caller. Each setter
 * assigns its argument directly, and each getter returns the stored value, which is null until
 * set.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.Date;

public class WoodoosTransaction {	
	private String paymentId;
	/**
	 * The amount is text, so a value such as 20.00 keeps its formatting and is never checked to be
	 * numeric.
	 */
	private String amount;
	private String status;
	private String eanCode;	
	private String seqno;
	private String buId;
	private String userId;
	private String terminalId;
	private String paymentType;
	private String passphrase;	 
	private String txno;
	private String refno;
	private String cardNo;
	private String mobileNo;
	/**
	 * Nothing here computes balanceAfter from balanceBefore and amount; each of the three values
	 * is set on its own.
	 */
	private String balanceBefore;
	private String balanceAfter;
	 
	private String itemCode;
	/**
	 * Date is mutable and is stored and returned by reference. A caller that changes the Date it
	 * passed in, or the one it got back, also changes this transaction's expiry.
	 */
	private Date expireDate;
	 
	public String getAmount() {
		return amount;
	}
	public String getBalanceAfter() {
		return balanceAfter;
	}
	public String getBalanceBefore() {
		return balanceBefore;
	}
	public String getBuId() {
		return buId;
	}
	public String getCardNo() {
		return cardNo;
	}	
	public String getEanCode() {
		return eanCode;
	}
	public Date getExpireDate() {
		return expireDate;
	}
	public String getItemCode() {
		return itemCode;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getPassphrase() {
		return passphrase;
	}
	public String getPaymentId() {
		return paymentId;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public String getRefno() {
		return refno;
	}
	public String getSeqno() {
		return seqno;
	}
	public String getStatus() {
		return status;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public String getTxno() {
		return txno;
	}
	public String getUserId() {
		return userId;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBalanceAfter(String balanceAfter) {
		this.balanceAfter = balanceAfter;
	}
	public void setBalanceBefore(String balanceBefore) {
		this.balanceBefore = balanceBefore;
	}
	public void setBuId(String buId) {
		this.buId = buId;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	
	public void setEanCode(String eanCode) {
		this.eanCode = eanCode;
	}
	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public void setRefno(String refno) {
		this.refno = refno;
	}
	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public void setTxno(String txno) {
		this.txno = txno;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

		 
}
