/*
 * Holds the result of a device login: the inherited error state plus token, cashier, session,
 * terminal and user-type strings, each set and read through plain accessors with no checks.
 * toString renders only some of them as indented text.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class LoginResponse extends ApiResponse {

  @Schema(description = "Access Token, used on x-mpos-app-token", example = "swagger.example.authentication.login.loginResponse.accessToken")
  private String accessToken;

  @Schema(description = "Cashier ID, used for transaction message", example = "swagger.example.authentication.login.loginResponse.cashierId")
  private String cashierId;

  /**
   * Set and returned like the other fields, though its schema says clients should ignore it.
   */
  @Schema(description = "Sessoin ID, ignore it, discarded", example = "swagger.example.authentication.login.loginResponse.sessionId")
  private String sessionId;

  @Schema(description = "Terminal ID", example = "swagger.example.authentication.login.loginResponse.terminalId")
  private String terminalId;

  /**
   * Free text that the schema documents as a role code; nothing in the class limits it to C or S.
   */
  @Schema(description = "User Type. C/Cashier;S/Supervisor", example = "swagger.example.authentication.login.loginResponse.userType")
  private String userType;

  public String getAccessToken() {
    return accessToken;
  }

  public String getCashierId() {
    return cashierId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public String getUserType() {
    return userType;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setCashierId(String cashierId) {
    this.cashierId = cashierId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  @Override
  public String toString() {
    // Prints the error block, then the cashier ID, access token and terminal ID in that order;
    // sessionId and userType are not printed, and null fields show as null.
    return "{\n" + "    error: {\n" + getError()
        + "\n    }\n" + "    cashierId: "
        + cashierId + "\n" + "    accessToken: "
        + accessToken + "\n" + "    terminalId: "
        + terminalId + "\n" + "    passphrase: "
        + "\n}";
  }
}
