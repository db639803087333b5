/*
 * Saves an edited merchant contact card by posting ten company and contact fields as form
 * parameters to /merchant/vcard, the same path MerchantVcardCall reads with GET. A
 * MerchantVcardUpdateHandler is handed to NetworkTask as the listener.
 */
package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantVcardRequest;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantVcardResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SetMerchantVcardCall extends NetworkTask {

    private SetMerchantVcardRequest request;
    /**
     * Reused on every getParams call. Since set replaces each key's value, after any call the map
     * holds exactly the ten keys below, with one value each.
     */
    private MultiValueMap params = new LinkedMultiValueMap();

    public SetMerchantVcardCall(BaseActivity baseActivity, SetMerchantVcardRequest request,
                                MerchantVcardUpdateHandler merchantVcardUpdateHandler, ErrorCallback errorCallback, boolean hideLoading) {
        super(baseActivity, merchantVcardUpdateHandler, errorCallback, hideLoading);
        this.request = request;
    }

    @Override
    protected SetMerchantVcardResponse doInBackground() {
        SetMerchantVcardResponse response = sendRequest(request, HttpMethod.POST, SetMerchantVcardResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        // Company fields come first, then contact fields, and LinkedMultiValueMap keeps this
        // insertion order. A null field is still kept as a key with a null value.
        params.set("companyName", request.getCompanyName());
        params.set("companyPhone", request.getCompanyPhone());
        params.set("companyAddress", request.getCompanyAddress());
        params.set("companyCity", request.getCompanyCity());
        params.set("contactFirstName", request.getContactFirstName());
        params.set("contactLastName", request.getContactLastName());
        params.set("contactGender", request.getContactGender());
        params.set("contactPhone", request.getContactPhone());
        params.set("contactMail", request.getContactMail());
        params.set("contactZip", request.getContactZip());
        return params;
    }

    @Override
    protected String getApiPath() {
        return "/merchant/vcard";
    }
}
