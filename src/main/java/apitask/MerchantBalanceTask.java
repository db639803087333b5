/*
 * A NetworkTask that GETs /getMerchantAvailable and returns a GetMerchantAvailableResponse. The
 * constructor builds one GetMerchantDetailRequest that holds the access token. getParams turns
 * that same request into the query parameters for the call.
 */
package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantAvailableResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Reads the merchant's available balance (GET /getMerchantAvailable) with the access token.
 */
public class MerchantBalanceTask extends NetworkTask {

    private final GetMerchantDetailRequest request;

    public MerchantBalanceTask(BaseActivity baseActivity, ResponseListener responseListener,
                               ErrorCallback errorCallback, boolean showProgress) {
        super(baseActivity, responseListener, errorCallback, showProgress);
        request = new GetMerchantDetailRequest();
        // The token is read when the task is constructed, not when doInBackground runs.
        request.setAccessToken(EwMposApplication.getInstance().getProfilePreferences().getAccessToken());
    }

    @Override
    protected GetMerchantAvailableResponse doInBackground() {
        return sendRequest(request, HttpMethod.GET, GetMerchantAvailableResponse.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        // A GET sends no body, so the request's fields go out as query parameters built by
        // getQueryParameters.
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/getMerchantAvailable";
    }
}
