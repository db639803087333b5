/*
 * Adds nothing to ApiResponse; the reply carries only its inherited fields.
 */
package com.jaltavo.ew.mpos.common.api.authentication;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class ShiftTerminalSnResponse extends ApiResponse {

}
