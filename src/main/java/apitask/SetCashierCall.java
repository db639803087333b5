/*
 * Posts a cashier change to /setCashier, sending the request's cashier id, name, password and
 * action type as form parameters, and passes the given listener to NetworkTask.
 */
package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierRequest;
import com.jaltavo.ew.mpos.common.api.saleschain.SetCashierResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SetCashierCall extends NetworkTask {

    private SetCashierRequest request;
    /**
     * Reused across getParams calls. Because set replaces any earlier value for a key, repeated
     * calls keep one value per key instead of accumulating them.
     */
    private MultiValueMap params = new LinkedMultiValueMap();

    public SetCashierCall(BaseActivity baseActivity, SetCashierRequest request,
                          ResponseListener responseListener, ErrorCallback errorCallback, boolean hideLoading) {
        super(baseActivity, responseListener, errorCallback, hideLoading);
        this.request = request;
    }

    @Override
    protected SetCashierResponse doInBackground() {
        SetCashierResponse response = sendRequest(request, HttpMethod.POST, SetCashierResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        // Keys are sent exactly as written here, for example cashierPassword. A null getter result
        // is stored as a null value rather than skipped.
        params.set("cashierId", request.getCashierId());
        params.set("cashierName", request.getCashierName());
        params.set("cashierPassword", request.getCashierPassword());
        params.set("actionType", request.getActionType());
        return params;
    }

    @Override
    protected String getApiPath() {
        return "/setCashier";
    }
}
