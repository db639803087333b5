/*
 * Maps exceptions from network calls to user-facing strings, and detects timeout errors.
 * getErrorMessage starts from a generic connection-failure string resource and narrows it by
 * exception type: the HTTP status of an ANError, a Spring ResourceAccessException, an
 * UnknownServiceException, or else the exception's own message. Strings are resolved through the
 * application-wide context returned by EwMposApplication.getInstance().
 */
package com.jaltavo.ew.mpos.android.util;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;

import java.net.HttpURLConnection;
import java.net.UnknownServiceException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.client.ResourceAccessException;

public abstract class ErrorMessageUtils {

    /**
     * A null exception yields the connection-failure text. Status checks run before the timeout
     * text check, so an ANError with code 404 and "timeout" in its message gets the 404 text.
     */
    public static String getErrorMessage(Exception ex){
        int messageId = R.string.message_failed_to_connect_to_server;
        Context context = EwMposApplication.getInstance();
        if (ex != null) {
            String errorMessage = ex.getMessage();


            if (ex instanceof ANError) {
                ANError anError = (ANError) ex;

                // Only 401, 404 and codes of 500 or above have their own text; any other code,
                // such as 0 or 400, falls to the timeout check and otherwise keeps the default.
                if(anError.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                    messageId = R.string.message_server_401;
                    context = EwMposApplication.getInstance();
                }else if(anError.getErrorCode() == HttpURLConnection.HTTP_NOT_FOUND){
                    messageId = R.string.message_server_404;
                    context = EwMposApplication.getInstance();
                }else if(anError.getErrorCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR){
                    messageId = R.string.message_server_500;
                    context = EwMposApplication.getInstance();
                }else if(StringUtils.isNotBlank(errorMessage) && errorMessage.contains("timeout")){
                    messageId = R.string.message_connect_timeout;
                    context = EwMposApplication.getInstance();
                }

            }else if(ex instanceof ResourceAccessException){
                messageId = R.string.message_failed_to_connect_to_server;

            } else if(ex instanceof UnknownServiceException){
                messageId = R.string.message_unknown_service;
                context = EwMposApplication.getInstance();
            }else if (!StringUtils.isBlank(errorMessage)){
                return ex.getMessage();
            }
        }

        return context.getString(messageId);

    }

    /**
     * True only for an ANError whose message contains lowercase "timeout"; other exception types
     * with the same message return false.
     */
    public static boolean isTimeoutError(Exception ex){
        if(ex == null)
            return false;
        String errorMessage = ex.getMessage();
        boolean isTimeoutError = false;
        if(ex instanceof ANError){
            if(StringUtils.isNotBlank(errorMessage)){
                if(errorMessage.contains("timeout")) {
                    isTimeoutError = true;
                }
            }
        }
         return isTimeoutError;
    }

}
