/*
 * Declares no members, so its content is exactly what ApiResponse carries.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class SetTerminalCoordinatesResponse extends ApiResponse {

}
