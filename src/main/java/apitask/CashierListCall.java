/*
 * Fetches the cashier list from the server with a GET to /getCashierlist and hands a
 * CashierListHandler to NetworkTask as the listener, alongside the error callback and loading
 * flag.
 */
package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.GetCashierListResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class CashierListCall extends NetworkTask {
    public CashierListCall(BaseActivity baseActivity, CashierListHandler cashierListHandler, ErrorCallback errorCallback, boolean hideLoading) {
        super(baseActivity, cashierListHandler, errorCallback, hideLoading);
    }

    @Override
    protected GetCashierListResponse doInBackground() {
        // The request body and the last argument are both null, so the call carries only its path
        // and method; getParams likewise adds no query parameters.
        GetCashierListResponse response = sendRequest(null, HttpMethod.GET, GetCashierListResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/getCashierlist";
    }
}
