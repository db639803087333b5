package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class ClaimPinCodeResponse extends ApiResponse {

}
