/*
 * Posts a pin code resend request to /topup/resend, sending reference number, cashier id and
 * resend method as form fields with no path variables. The ResendPinCodeListener passed in
 * receives the response and prints or shows the ticket.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.topup.ResendPinCodeRequest;
import com.jaltavo.ew.mpos.common.api.topup.ResendPinCodeResponse;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ResendPinCodeTask extends NetworkTask {

    /**
     * Reused by getParams; set replaces values, so repeated calls do not duplicate keys.
     */
    private MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

    private ResendPinCodeRequest request;

    public ResendPinCodeTask(
            BaseActivity fragment, ResendPinCodeRequest request,
            ResendPinCodeListener listener, ErrorCallback errorCallback, boolean showProgress) {
        // The showProgress flag is handed to NetworkTask, and no retry count is set here.
        super(fragment, listener, errorCallback, showProgress);
        this.request = request;
    }

    @Override
    protected ResendPinCodeResponse doInBackground() {
        // No path variables are needed because the resend path has no placeholder.
        return sendRequest(request, HttpMethod.POST, ResendPinCodeResponse.class, null);
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        formParams.set("referenceNumber", request.getReferenceNumber());
        formParams.set("cashierId", request.getCashierId());
        formParams.set("resendMethod", request.getResendMethod());
        return formParams;
    }

    @Override
    protected String getApiPath() {
        return "/topup/resend";
    }
}
