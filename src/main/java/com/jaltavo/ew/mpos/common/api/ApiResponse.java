/*
 * Holds an optional ApiError; errorExists is true only when that error is non-null and its code is
 * non-zero.
 */
package com.jaltavo.ew.mpos.common.api;

public class ApiResponse {

	private ApiError error = null;
	
	public boolean errorExists(){
		return ((null != this.error) && (0 != this.error.getCode()));
	}

	public ApiError getError() {
		return this.error;
	}

	public void setError(ApiError error) {
		this.error = error;
	}

}
