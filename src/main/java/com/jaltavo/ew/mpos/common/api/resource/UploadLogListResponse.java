/*
 * Response to a log upload that adds nothing to the shared ApiResponse fields.
 */
package com.jaltavo.ew.mpos.common.api.resource;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

public class UploadLogListResponse extends ApiResponse {
}
