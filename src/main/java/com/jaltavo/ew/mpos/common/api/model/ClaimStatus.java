/*
 * Holds one claim's state as a mutable bean of strings and decimals, with Swagger @Schema
 * annotations giving each field the description, example and allowed values shown in the generated
 * API documentation. Every field starts null and changes only through its setter. No method
 * validates, parses or derives anything, so dates, codes and amounts are kept exactly as the
 * caller supplies them. The status constants feed the status annotation's allowableValues, and
 * toString renders most fields as an indented multi-line block for log output.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class ClaimStatus {

  /**
   * These codes are reused in the status field's allowableValues; the fourth allowed code, "T",
   * appears there only as a literal, so code comparing statuses has no constant for it.
   */
  public static final String STATUS_APPLY = "A";
  public static final String STATUS_PASS = "P";
  public static final String STATUS_REJECT = "R";

  @Schema(description = "Claim ID", example = "1247")
  private String id;

  /**
   * Both timestamps are plain text: the format attribute only documents the expected layout, and
   * nothing here parses or checks it.
   */
  @Schema(description = "Claim Date", example = "2023-02-02 00:00:00", format = "YYYY-MM-DD HH:mm:SS")
  private String claimDate;

  @Schema(description = "Approved Time", example = "2023-02-02 12:34:56", format = "YYYY-MM-DD HH:mm:SS")
  private String approvedTime;

  @Schema(description = "Product Serial", example = "9000316455")
  private String productSerial;

  @Schema(description = "EAN Code for EVD", example = "0200300393020")
  private String productGencode;

  @Schema(description = "Product Name for EVD", example = "SAR 20.00")
  private String productName;

  /**
   * Amounts are BigDecimal so their scale is kept; equals treats 20 and 20.00 as different while
   * compareTo returns 0 for them, so compare amounts with compareTo.
   */
  @Schema(description = "Face value of product", example = "20")
  private BigDecimal productFaceValue;

  @Schema(description = "Net price of product", example = "20")
  private BigDecimal productNetPrice;

  /**
   * setStatus accepts any string; allowableValues restricts only the documented schema, not the
   * value that can be stored.
   */
  @Schema(allowableValues = {STATUS_APPLY, STATUS_PASS, STATUS_REJECT,
      "T"}, description = "Status, A:Application, P:Approval, R:Reject, T:Reprint", example = "A")
  private String status;

  @Schema(description = "Status Text, can show on screen", example = "Application")
  private String statusText;

  /**
   * Holds the rejection reason text, whose example is a single space; toString prints it under the
   * label rejectReason rather than comment.
   */
  @Schema(description = "Reason of rejection", example = " ")
  private String comment;

  @Schema(description = "Merchant ID for EVD", example = "00000000111")
  private String merchantId;

  @Schema(description = "Merchant Name for EVD", example = "Example Merchant")
  private String merchantName;

  public String getApprovedTime() {
    return approvedTime;
  }

  public String getClaimDate() {
    return claimDate;
  }

  public String getComment() {
    return comment;
  }

  public String getId() {
    return id;
  }

  public String getMerchantId() {
    return merchantId;
  }

  public String getMerchantName() {
    return merchantName;
  }

  public BigDecimal getProductFaceValue() {
    return productFaceValue;
  }

  public String getProductGencode() {
    return productGencode;
  }

  public String getProductName() {
    return productName;
  }

  public BigDecimal getProductNetPrice() {
    return productNetPrice;
  }

  public String getProductSerial() {
    return productSerial;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusText() {
    return statusText;
  }

  public void setApprovedTime(String approvedTime) {
    this.approvedTime = approvedTime;
  }

  public void setClaimDate(String claimDate) {
    this.claimDate = claimDate;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public void setProductFaceValue(BigDecimal productFaceValue) {
    this.productFaceValue = productFaceValue;
  }

  public void setProductGencode(String productGencode) {
    this.productGencode = productGencode;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setProductNetPrice(BigDecimal productNetPrice) {
    this.productNetPrice = productNetPrice;
  }

  public void setProductSerial(String productSerial) {
    this.productSerial = productSerial;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  @Override
  public String toString() {
    return "{" + "\n    id: " + this.id + "\n    claimDate: " + this.claimDate
        + "\n    approvedTime: " + this.approvedTime + "\n    productSerial: "
        + this.productSerial
        + "\n    productGencode: " + this.productGencode + "\n    productFaceValue: "
        + this.productFaceValue
        + "\n    productNetPrice: " + this.productNetPrice + "\n    status: " + this.status
        + "\n    statusText: "
        + this.statusText + "\n    rejectReason: " + this.comment + "\n    productName: "
        + this.productName + "\n}";
  }
}
