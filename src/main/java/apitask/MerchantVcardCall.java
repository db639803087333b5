/*
 * Loads the merchant's contact card with a GET to /merchant/vcard, taking query parameters from
 * the GetMerchantVcardRequest, and hands a MerchantVcardHandler to NetworkTask as the listener.
 */
package apitask;

import com.jaltavo.ew.mpos.android.api.saleschain.GetMerchantVcardRequest;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantVcardResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class MerchantVcardCall extends NetworkTask {

    /**
     * Must be non-null: it serves both as the request argument and as the source of the query
     * parameters.
     */
    private GetMerchantVcardRequest request;

    public MerchantVcardCall(BaseActivity baseActivity, GetMerchantVcardRequest request,
                             MerchantVcardHandler merchantVcardHandler, ErrorCallback errorCallback, boolean hideLoading) {
        // Accepting only a MerchantVcardHandler ties this call to the handler that opens
        // MerchantInfoActivity. SetMerchantVcardCall posts to the same path.
        super(baseActivity, merchantVcardHandler, errorCallback, hideLoading);
        this.request = request;
    }

    @Override
    protected GetMerchantVcardResponse doInBackground() {
        GetMerchantVcardResponse response = sendRequest(
                request, HttpMethod.GET, GetMerchantVcardResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/merchant/vcard";
    }
}
