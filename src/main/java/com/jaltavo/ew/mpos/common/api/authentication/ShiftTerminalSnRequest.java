/*
 * Carries the old and new terminal serial numbers for moving a terminal to a different serial;
 * both are plain strings with no validation, so either may be null or blank.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import io.swagger.v3.oas.annotations.media.Schema;

public class ShiftTerminalSnRequest {

  /**
   * Neither field is marked required, not even in the schema.
   */
  @Schema(description = "New terminal serial number", example = "swagger.example.authentication.shiftTerminalSn.shiftTerminalSnRequest.newTerminalSn")
  private String newTerminalSn;

  @Schema(description = "Old terminal serial number", example = "swagger.example.authentication.shiftTerminalSn.shiftTerminalSnRequest.oldTerminalSn")
  private String oldTerminalSn;

  public String getNewTerminalSn() {
    return newTerminalSn;
  }

  public String getOldTerminalSn() {
    return oldTerminalSn;
  }

  public void setNewTerminalSn(String newTerminalSn) {
    this.newTerminalSn = newTerminalSn;
  }

  public void setOldTerminalSn(String oldTerminalSn) {
    this.oldTerminalSn = oldTerminalSn;
  }
}
