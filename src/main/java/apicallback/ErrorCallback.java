/*
 * Receives three kinds of request failure: local exceptions, API errors and API notices.
 */
package apicallback;

import com.jaltavo.ew.mpos.common.api.ApiException;

public interface ErrorCallback {
    void handleError(Exception e);
    void handleApiError(ApiException e);
    void handleApiNotice(ApiException e);
}
