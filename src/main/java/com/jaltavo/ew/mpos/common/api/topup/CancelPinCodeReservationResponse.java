/*
 * Declares no members, so its content is exactly what ApiResponse carries.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class CancelPinCodeReservationResponse extends ApiResponse {

}
