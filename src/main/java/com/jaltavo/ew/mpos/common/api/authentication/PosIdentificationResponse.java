/*
 * Returns the merchant ID, passphrase and terminal ID for an identified device along with the
 * inherited error state, and prints itself with the passphrase hidden.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * The Swagger ApiResponse annotation is imported by its short name, so the project base class of
 * the same name has to be written out in full in the extends clause.
 */
@Schema(description = "PosIdentificationResponse", name = "PosIdentificationResponse")
@ApiResponse
public class PosIdentificationResponse extends com.jaltavo.ew.mpos.common.api.ApiResponse {

  @Schema(description = "Merchant ID", example = "swagger.example.authentication.posIdentification.posIdentificationResponse.merchantId")
  private String merchantId;

  @Schema(description = "Passphrase, used in http header authorization", example = "swagger.example.authentication.posIdentification.posIdentificationResponse.passphrase")
  private String passphrase;

  @Schema(description = "Terminal ID", example = "swagger.example.authentication.posIdentification.posIdentificationResponse.terminalId")
  private String terminalId;

  public String getMerchantId() {
    return merchantId;
  }

  public String getPassphrase() {
    return passphrase;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public void setPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  @Override
  public String toString() {
    // Any non-blank passphrase becomes "***", while null, empty or blank becomes an empty string;
    // so "abc" prints as *** and null prints nothing, and the real value never appears in the
    // text.
    String maskedPassPhrase = StringUtils.isNotBlank(passphrase) ? "***" : "";

    return "{\n" + "    error: {\n" + getError() + "\n    }\n" + "    passphrase: "
        + maskedPassPhrase + "\n" + "    merchantId: " + merchantId
        + "\n" + "    terminalId: " + terminalId
        + "\n" + '}';
  }
}
