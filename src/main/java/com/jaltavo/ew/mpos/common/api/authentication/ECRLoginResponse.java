/*
 * Holds the result of a cash-register login: the error state inherited from ApiResponse plus an
 * access token and a terminal ID, and a text form of all three.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class ECRLoginResponse extends ApiResponse {

  @Schema(
      description = "For verify the use, You must fill this \"accessToken\" into the \"X-Mpos-App-Token\" parameter of the Header (if not optional), and this \"accessToken\" will be used in \"Authorization\", you can refer to the Authorization description of Header",
      example = "YOUR_ACCESS_TOKEN")
  private String accessToken;

  @Schema(description = "Terminal Id, use for each message, client side need store this info", example = "70916892")
  private String terminalId;

  public String getAccessToken() {
    return accessToken;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  @Override
  public String toString() {
    // Builds an indented block inside braces with the inherited error first; a field that was
    // never set prints as the word null, and the closing '}' char is joined on as text.
    return "{\n" + "    error: {\n" + getError()
        + "\n    }\n" + "    accessToken: "
        + accessToken + "\n"
        + "    Terminal Id: "
        + terminalId + "\n" + '}';
  }
}
