/*
 * Requests merchant details with a GET to /merchant, taking query parameters from the given
 * GetMerchantDetailRequest and passing any ResponseListener to NetworkTask as the listener.
 */
package apitask;

import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantDetailRequest;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class MerchantDetailCall extends NetworkTask {

    /**
     * Must be non-null, because it is both the request argument to sendRequest and the source of
     * the query parameters returned by getParams.
     */
    private GetMerchantDetailRequest request;

    public MerchantDetailCall(BaseActivity baseActivity, GetMerchantDetailRequest request,
                              ResponseListener responseListener, ErrorCallback errorCallback, boolean hideLoading) {
        super(baseActivity, responseListener, errorCallback, hideLoading);
        this.request = request;
    }

    @Override
    protected GetMerchantParametersResponse doInBackground() {
        // The response is typed as merchant parameters, even though the path and request name
        // refer to merchant details.
        GetMerchantParametersResponse response = sendRequest(
                request, HttpMethod.GET, GetMerchantParametersResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/merchant";
    }
}
