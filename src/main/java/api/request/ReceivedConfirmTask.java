/*
 * Tells the server that the pin code for a reservation was received, posting to the
 * reservations/{referenceNumber}/receivedConfirm path. It sends the reference number and cashier
 * id as form fields. It runs with no activity and no progress display, so handler code can start
 * it after the screen has moved on. The caller's listener receives a generic ApiResponse.
 */
package api.request;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmRequest;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import dao2.LogDao;
import listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ReceivedConfirmTask extends NetworkTask {

    private MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

    private PinCodeReceivedConfirmRequest request;
    private String referenceNumber;

    public ReceivedConfirmTask(PinCodeReceivedConfirmRequest request, String referenceNumber, ResponseListener listener, ErrorCallback errorCallback) {
        // A null activity and false progress flag mean NetworkTask gets no screen to attach to.
        super(null, listener, errorCallback, false);

        this.request = request;
        this.referenceNumber = referenceNumber;
    }

    @Override
    protected ApiResponse doInBackground() {
        LogDao.Companion.log("API", "receivedConfirm: " + referenceNumber);

        // Each call builds a new path map instead of reusing a field.
        return sendRequest(request, HttpMethod.POST, ApiResponse.class, buildPathVariables());
    }

    protected Map<String, Object> buildPathVariables() {
        Map<String, Object> pathVariables = new HashMap<>();
        pathVariables.put("referenceNumber", referenceNumber);
        return pathVariables;
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        // The reference number goes both into the path and into the form body.
        formParams.set("referenceNumber", referenceNumber);
        formParams.set("cashierId", request.getCashierId());
        return formParams;
    }

    @Override
    protected String getApiPath() {
        return "/topup/reservations/{referenceNumber}/receivedConfirm";
    }
}
