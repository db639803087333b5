/*
 * Carries a device-based login; the device identifier and the merchant username are required,
 * while the password field has no constraint and may be left out.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

public class LoginRequest {

  @Schema(description = "The Device ID or IMEI number, you need provide this value to system manager, then system manager will create a terminal and provide you Terminal ID", required = true, example = "swagger.example.authentication.login.loginRequest.deviceId")
  @NotBlank
  private String deviceId;

  @Schema(description = "Cashier Password, provide by system manager", example = "swagger.example.authentication.login.loginRequest.password")
  private String password;

  @Schema(description = "Merchant ID, provide by system manager", required = true, example = "swagger.example.authentication.login.loginRequest.username")
  @NotBlank
  private String username;

  public String getDeviceId() {
    return deviceId;
  }

  public String getPassword() {
    return password;
  }

  public String getUsername() {
    return username;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
