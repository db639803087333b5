/*
 * Stand-in for the networking library's error (see AndroidNetworking): the HTTP status code (0
 * when no response came) and the response body, or the cause when the call failed.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    private int errorCode;
    private String errorBody;

    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
