/*
 * Extends CollectionDataRange with one flag, allowUnparsedMrzResults, which stays false unless set
 * through its chaining setter. The three-argument constructor runs the no-argument parent
 * constructor and then computes the same min, max, step and digit limits as the parent's range
 * constructor, so the same null and scale rules apply.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

public class CollectionDataRange_V_1_3_0 extends CollectionDataRange {

  @Schema(description = "setting is mrz can get mrz origin string", example = "swagger.example.topup.reservations.reservePinCodeResponse.integrationNextStep.integrationCollections.collectionDataRange.allowUnparsedMrzResults")
  private boolean allowUnparsedMrzResults; // mrz string origin result

  public CollectionDataRange_V_1_3_0() {
  }

  public CollectionDataRange_V_1_3_0(BigDecimal min, BigDecimal max, BigDecimal step) {
    super();
    super.setCollectionDataNumberMin(min);
    super.setCollectionDataNumberMax(max);
    super.setCollectionDataNumberStep(step);
    int scale = min.scale();
    int maxScale = max.scale();
    Integer digitsBefore = Integer.toString(max.intValue()).length();

    if (step != null) {
      scale = step.scale();
    } else if (maxScale > scale) {
      scale = maxScale;
    }
    super.setLimitsOnTheNumberOfDigitsAfterTheDecimalPoint(scale);
    super.setLimitsOnTheNumberOfDigitsBeforeTheDecimalPoint(digitsBefore);
  }

  /**
   * Returns a fresh instance of this subclass with only the MRZ fields set and the
   * unparsed-results flag false; chain setAllowUnparsedMrzResults on the result to turn it on.
   */
  @Override
  public CollectionDataRange_V_1_3_0 setMrzSetting(String[] documentTypes, String[] countries,
      boolean needUploadImage) {
    var config = new CollectionDataRange_V_1_3_0();
    config.setDontSaveMrzDocumentType(documentTypes);
    config.setDontSaveMrzCountries(countries);
    config.setDoesMrzNeedToUploadImage(needUploadImage);
    return config;
  }

  public boolean getAllowUnparsedMrzResults() {
    return this.allowUnparsedMrzResults;
  }

  /**
   * Returns this so the call can follow setMrzSetting in one expression.
   */
  public CollectionDataRange_V_1_3_0 setAllowUnparsedMrzResults(final boolean allowUnparsedMrzResult) {
    this.allowUnparsedMrzResults = allowUnparsedMrzResult;
    return this;
  }
}
