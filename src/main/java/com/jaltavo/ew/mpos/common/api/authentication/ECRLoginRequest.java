/*
 * Carries the three values a cash-register client sends to log in, each with bean validation
 * limits; the class only holds data and defines no login logic of its own.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class ECRLoginRequest {

  @Schema(description = "Every transaction requires a terminal, so EVD will use this ecrNumber as the serial number of the terminal, and then register a terminal in EVD, the same terminal ID will be returned if you use the existing ECR number to call again /ecrLogin .", required = true, example = "12345678")
  @Length(max = 10)
  @NotBlank
  private String ecrNumber;

  @Schema(description = "This Merchant ID must be created on the EVD system first, and must be filled in every time you log in", required = true, example = "00000000111")
  @Length(max = 20)
  @NotBlank
  private String merchantId;

  /**
   * Same two checks with a 50-character cap; the class has no toString of its own, so it never
   * prints this value.
   */
  @Schema(description = "It is necessary to establish a merchant and passphrase in EVD, and this passphrase must be filled in when calling /ecrLogin, which is used for verification.", required = true, example = "YOUR_PASSPHRASE")
  @Length(max = 50)
  @NotBlank
  private String passphrase;

  public String getEcrNumber() {
    return ecrNumber;
  }

  public String getMerchantId() {
    return merchantId;
  }

  public String getPassphrase() {
    return passphrase;
  }

  public void setEcrNumber(String ecrNumber) {
    this.ecrNumber = ecrNumber;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public void setPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }
}
