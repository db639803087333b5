/*
 * Sends a POST that cancels a pin code reservation, filling the reference number into the path
 * template and sending the cashier id as a form field. NetworkTask runs it: doInBackground passes
 * the path variables to sendRequest, getParams returns the form fields and getApiPath returns the
 * template. The CancelReservationListener passed in receives the response.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest;
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationResponse;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import dao2.LogDao;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Task for executing the cancel reservation request
 */
public class CancelPinCodeReservationTask extends NetworkTask {

    /**
     * Reused across calls to getParams; set replaces each key, so repeated calls do not pile up
     * values.
     */
    private MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();
    /**
     * Filled by buildPathVariables; put overwrites the key, so calling it twice still leaves one
     * entry.
     */
    private Map<String, Object> pathVariables = new LinkedHashMap<>();

    private CancelPinCodeReservationRequest request;
    private String referenceNumber;

    public CancelPinCodeReservationTask(
            BaseActivity fragment, CancelPinCodeReservationRequest request, String referenceNumber,
            CancelReservationListener listener, ErrorCallback errorCallback, boolean showProgress) {
        // The activity is passed on as NetworkTask's first argument; the showProgress flag decides
        // whether NetworkTask shows its progress display.
        super(fragment, listener, errorCallback, showProgress);
        this.request = request;
        this.referenceNumber = referenceNumber;
        // Gives NetworkTask a retry count of 3 for this request.
        setRetryCount(3);
    }

    @Override
    protected CancelPinCodeReservationResponse doInBackground() {
        // Logs the reference number before the call, so each cancellation attempt leaves a trace
        // even if the request fails.
        LogDao.Companion.log("API", "cancellations: " + referenceNumber);
        return sendRequest(request, HttpMethod.POST, CancelPinCodeReservationResponse.class, buildPathVariables());
    }

    protected Map<String, Object> buildPathVariables() {
        // The key must match the {referenceNumber} placeholder returned by getApiPath.
        pathVariables.put("referenceNumber", referenceNumber);
        return pathVariables;
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        formParams.set("cashierId", request.getCashierId());
        return formParams;
    }

    @Override
    protected String getApiPath() {
        return "/topup/reservations/{referenceNumber}/cancellations";
    }
}
