/*
 * Describes the limits for one piece of customer-entered collection data: a numeric min, max and
 * step, the digits allowed before and after the decimal point, word-count and upload-size limits,
 * and MRZ settings. The three-argument constructor stores min, max and step and derives both digit
 * limits from them. The no-argument constructor leaves every object field null and the MRZ image
 * flag false. setMrzSetting leaves its receiver unchanged and returns a separate instance that
 * holds only MRZ settings.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class CollectionDataRange {

  /**
   * The field name starts with a capital S, but the accessors are getStringWordCountLimit and
   * setStringWordCountLimit, so the bean property is stringWordCountLimit.
   */
  @Schema(description = "set String Word Count Limit", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.StringWordCountLimit")
  private Integer StringWordCountLimit;

  @Schema(description = "The max of collection data", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.collectionDataNumberMax")
  private BigDecimal collectionDataNumberMax;

  @Schema(description = "The min of collection data", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.collectionDataNumberMin")
  private BigDecimal collectionDataNumberMin;

  /**
   * When a step is given, its scale sets the allowed decimal places; with the documented step 0.2
   * the scale is 1, so one digit is allowed after the point.
   */
  @Schema(description = "Number Step, example: 0.2 then available value will be 1.2,1.4,1.6...etc", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.collectionDataNumberStep")
  private BigDecimal collectionDataNumberStep;

  /**
   * A primitive boolean, so it reads false until set, while the other fields here start null.
   */
  @Schema(description = "set Mrz Need To Upload Image", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.doesMrzNeedToUploadImage")
  private boolean doesMrzNeedToUploadImage;

  @Schema(description = "set don't save mrz countries", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.dontSaveMrzCountries")
  private String[] dontSaveMrzCountries;

  @Schema(description = "set don't save mrz document type", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.dontSaveMrzDocumentType")
  private String[] dontSaveMrzDocumentType;

  @Schema(description = "set Limits on the number of digits after the decimal point", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.LimitsOnTheNumberOfDigitsAfterTheDecimalPoint")
  private Integer limitsOnTheNumberOfDigitsAfterTheDecimalPoint;

  @Schema(description = "set Limits on the number of digits before the decimal point", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.LimitsOnTheNumberOfDigitsBeforeTheDecimalPoint")
  private Integer limitsOnTheNumberOfDigitsBeforeTheDecimalPoint;

  /**
   * The field is uploadFileSizeLimit, but its accessors are getUploadFileSizLimit and
   * setUploadFileSizLimit, so the bean property is uploadFileSizLimit; the description gives the
   * unit as bytes.
   */
  @Schema(description = "set upload File Siz Limit nuit:byte", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.uploadFileSizLimit")
  private BigDecimal uploadFileSizeLimit;

  /**
   * min and max must be non-null, because their scale and intValue are read straight away; only
   * step may be null.
   */
  public CollectionDataRange(BigDecimal min, BigDecimal max, BigDecimal step) {
    this.setCollectionDataNumberMin(min);
    this.setCollectionDataNumberMax(max);
    this.setCollectionDataNumberStep(step);
    int scale = min.scale();
    int maxScale = max.scale();
    // Counts the characters of the truncated integer part of max: for max 99.50 intValue is 99,
    // giving 2, and for max 0.5 it is 0, giving 1.
    Integer digitsBefore = Integer.toString(max.intValue()).length();

    // A given step decides the decimal places even if min or max carries more; without a step, the
    // larger scale of min and max is used. For min 1.0, max 99.50 and step 0.5 the result is 1;
    // with step null it is 2.
    if (step != null) {
      scale = step.scale();
    } else if (maxScale > scale) {
      scale = maxScale;
    }
    this.setLimitsOnTheNumberOfDigitsAfterTheDecimalPoint(scale);
    this.setLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint(digitsBefore);
  }

  public CollectionDataRange() {

  }

  public BigDecimal getCollectionDataNumberMax() {
    return this.collectionDataNumberMax;
  }

  public BigDecimal getCollectionDataNumberMin() {
    return this.collectionDataNumberMin;
  }

  public BigDecimal getCollectionDataNumberStep() {
    return this.collectionDataNumberStep;
  }

  public boolean getDoesMrzNeedToUploadImage() {
    return this.doesMrzNeedToUploadImage;
  }

  public String[] getDontSaveMrzCountries() {
    return this.dontSaveMrzCountries;
  }

  public String[] getDontSaveMrzDocumentType() {
    return this.dontSaveMrzDocumentType;
  }

  public Integer getLimitsOnTheNumberOfDigitsAfterTheDecimalPoint() {
    return this.limitsOnTheNumberOfDigitsAfterTheDecimalPoint;
  }

  public Integer getLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint() {
    return this.limitsOnTheNumberOfDigitsBeforeTheDecimalPoint;
  }

  public Integer getStringWordCountLimit() {
    return this.StringWordCountLimit;
  }

  public BigDecimal getUploadFileSizLimit() {
    return this.uploadFileSizeLimit;
  }

  public void setCollectionDataNumberMax(BigDecimal collectionDataNumberMax) {
    this.collectionDataNumberMax = collectionDataNumberMax;
  }

  public void setCollectionDataNumberMin(BigDecimal collectionDataNumberMin) {
    this.collectionDataNumberMin = collectionDataNumberMin;
  }

  public void setCollectionDataNumberStep(BigDecimal collectionDataNumberStep) {
    this.collectionDataNumberStep = collectionDataNumberStep;
  }

  public void setDoesMrzNeedToUploadImage(boolean doesMrzNeedToUploadImage) {
    this.doesMrzNeedToUploadImage = doesMrzNeedToUploadImage;
  }

  public void setDontSaveMrzCountries(String[] dontSaveMrzCountries) {
    this.dontSaveMrzCountries = dontSaveMrzCountries;
  }

  public void setDontSaveMrzDocumentType(String[] dontSaveMrzDocumentType) {
    this.dontSaveMrzDocumentType = dontSaveMrzDocumentType;
  }

  public void setLimitsOnTheNumberOfDigitsAfterTheDecimalPoint(
      Integer limitsOnTheNumberOfDigitsAfterTheDecimalPoint) {
    this.limitsOnTheNumberOfDigitsAfterTheDecimalPoint = limitsOnTheNumberOfDigitsAfterTheDecimalPoint;
  }

  public void setLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint(
      Integer limitsOnTheNumberOfDigitsBeforeTheDecimalPoint) {
    this.limitsOnTheNumberOfDigitsBeforeTheDecimalPoint = limitsOnTheNumberOfDigitsBeforeTheDecimalPoint;
  }

  /**
   * Ignores the receiver's state and returns a new instance with only the three MRZ fields set,
   * leaving its range and digit limits null; callers must use the returned object.
   */
  public CollectionDataRange setMrzSetting(String[] documentTypes, String[] countries,
      boolean needUploadImage) {
    var config = new CollectionDataRange();
    config.setDontSaveMrzDocumentType(documentTypes);
    config.setDontSaveMrzCountries(countries);
    config.setDoesMrzNeedToUploadImage(needUploadImage);
    return config;
  }

  public void setStringWordCountLimit(Integer stringWordCountLimit) {
    this.StringWordCountLimit = stringWordCountLimit;
  }

  public void setUploadFileSizLimit(BigDecimal uploadFileSizLimit) {
    this.uploadFileSizeLimit = uploadFileSizLimit;
  }
}
