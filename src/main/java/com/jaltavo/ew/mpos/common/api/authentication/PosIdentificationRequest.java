/*
 * Carries the three identifiers a device sends to be recognised as a point of sale; every field is
 * required, and the rule applies only when bean validation runs on the object.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

public class PosIdentificationRequest {

  @Schema(description = "Device ID or IMEI, you need provide this value to system manager, then system manager will create a terminal and provide you Terminal ID", required = true, example = "swagger.example.authentication.posIdentification.posIdentificationRequest.deviceId")
  @NotBlank
  private String deviceId;

  @Schema(description = "Merchant ID", required = true, example = "swagger.example.authentication.posIdentification.posIdentificationRequest.merchantId")
  @NotBlank
  private String merchantId;

  /**
   * No format is enforced; any non-blank text is accepted as the terminal ID.
   */
  @Schema(description = "Terminal ID", required = true, example = "swagger.example.authentication.posIdentification.posIdentificationRequest.terminalId")
  @NotBlank
  private String terminalId;

  public String getDeviceId() {
    return deviceId;
  }

  public String getMerchantId() {
    return merchantId;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setMerchantId(String merchantId) {
    this.merchantId = merchantId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }
}
