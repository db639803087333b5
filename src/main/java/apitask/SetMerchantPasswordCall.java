/*
 * Posts a merchant password change to /setMerchantPwd, with the device id and the old and new
 * passwords as form parameters, and hands a MerchantPasswordHandler to NetworkTask as the
 * listener.
 */
package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantPwdRequest;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SetMerchantPasswordCall extends NetworkTask {

    private SetMerchantPwdRequest request;
    /**
     * Reused by getParams; set overwrites each key, so calling getParams again rebuilds the same
     * three entries.
     */
    private MultiValueMap params = new LinkedMultiValueMap();

    public SetMerchantPasswordCall(BaseActivity baseActivity, SetMerchantPwdRequest request,
                                   MerchantPasswordHandler merchantPasswordHandler, ErrorCallback errorCallback, boolean hideLoading) {
        super(baseActivity, merchantPasswordHandler, errorCallback, hideLoading);
        this.request = request;
    }

    @Override
    protected ApiResponse doInBackground() {
        // The result is typed only as ApiResponse, which is the type MerchantPasswordHandler casts
        // to.
        ApiResponse response =
                sendRequest(request, HttpMethod.POST, ApiResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        params.set("deviceId", request.getDeviceId());
        // The form keys differ from the request getters: getOldPassword is sent as merchantOldPwd
        // and getNewPassword as merchantNewPwd.
        params.set("merchantOldPwd", request.getOldPassword());
        params.set("merchantNewPwd", request.getNewPassword());

        return params;
    }

    @Override
    protected String getApiPath() {
        return "/setMerchantPwd";
    }
}
