/*
 * Builds the providers request from the stored access token and merchant id at construction time.
 * doInBackground sends it with no path variables and registers a default image name for each
 * provider before returning the response. getParams and getApiPath give NetworkTask the request's
 * query parameters and the fixed path.
 */
package catalog.sync;

import app.network.http.NetworkTask;

import apicallback.ErrorCallback;

import com.jaltavo.ew.mpos.android.api.provider.GetProvidersRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.FileChecksum;
import com.jaltavo.ew.mpos.common.api.model.Provider;
import com.jaltavo.ew.mpos.common.api.provider.GetProvidersResponse;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Fetches providers with a GET on /providers. The response goes to ProvidersHandler, which then
 * chains the categories and products requests.
 */
public class ProvidersRequestTask extends NetworkTask {

    /**
     * Built once in the constructor; both doInBackground and getParams read it.
     */
    private GetProvidersRequest request;

    public ProvidersRequestTask(
            BaseActivity activity,
            ProvidersHandler resultHandler,
            ErrorCallback errorHandler,
            boolean disabledRetry) {
        super(activity, resultHandler, errorHandler, disabledRetry);

        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        request = new GetProvidersRequest();
        request.setAccessToken(preferences.getAccessToken());
        request.setMerchantId(preferences.getMerchantId());
    }

    @Override
    protected GetProvidersResponse doInBackground() {
        // Path variables are null here, unlike in the products task.
        GetProvidersResponse response =
                (GetProvidersResponse) sendRequest(request, HttpMethod.GET, GetProvidersResponse.class, null);

        // A null response or an empty list skips registration and is returned unchanged.
        if (response != null && !response.getProviderList().isEmpty()) {
            for (Provider provider : response.getProviderList()) {
                // The key uses the provider id; for example, id 7 gives provider_default_image_7.
                FileChecksum.registerDefaultImage(
                        provider.getName(),
                        "provider_default_image_" + provider.getId()
                );
            }
        }

        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/providers";
    }
}
