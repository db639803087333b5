/*
 * Posts a pin code claim to /topup/claims, sending gencode, product serial and cashier id as form
 * fields with no path variables. NetworkTask drives the request, and the ClaimPinCodeListener
 * passed to the constructor gets the response.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.topup.ClaimPinCodeRequest;
import com.jaltavo.ew.mpos.common.api.topup.ClaimPinCodeResponse;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClaimPinCodeTask extends NetworkTask {

    /**
     * Shared by every getParams call on this task; set overwrites each key instead of adding to
     * it.
     */
    private MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

    private ClaimPinCodeRequest request;

    public ClaimPinCodeTask(
            BaseActivity fragment, ClaimPinCodeRequest request,
            ClaimPinCodeListener listener, ErrorCallback errorCallback, boolean showProgress) {
        // The showProgress flag is handed straight to NetworkTask, and no retry count is set here.
        super(fragment, listener, errorCallback, showProgress);
        this.request = request;
    }

    @Override
    protected ClaimPinCodeResponse doInBackground() {
        // No path variables are passed because the claims path has no placeholder.
        return sendRequest(request, HttpMethod.POST, ClaimPinCodeResponse.class, null);
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        // All three values come from the request object given at construction.
        formParams.set("gencode", request.getGencode());
        formParams.set("productSerial", request.getProductSerial());
        formParams.set("cashierId", request.getCashierId());
        return formParams;
    }

    @Override
    protected String getApiPath() {
        return "/topup/claims";
    }
}
