/*
 * Builds its request in the constructor, with the access token read from profile preferences at
 * that moment. It sends that request as the body of the GET and also returns the request's query
 * parameters from getParams. The ProfileOption passed in is the response listener.
 */
package app.startup;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.api.configuration.GetParametersRequest;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.common.api.configuration.GetParametersResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Fetches the terminal's profile parameters (GET /parameters); the given ProfileOption stores
 * them.
 */
public class ProfileTask extends NetworkTask {

    private final GetParametersRequest request;

    public ProfileTask(BaseActivity activity, ProfileOption option, ErrorCallback errorCallback, boolean showProgress) {
        super(activity, option, errorCallback, showProgress);
        request = new GetParametersRequest();
        // The token is read once here, so a token stored after construction is not used by this
        // task.
        request.setAccessToken(EwMposApplication.getInstance().getProfilePreferences().getAccessToken());
    }

    @Override
    protected GetParametersResponse doInBackground() {
        return sendRequest(request, HttpMethod.GET, GetParametersResponse.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        return request.getQueryParameters();
    }

    @Override
    protected String getApiPath() {
        return "/parameters";
    }
}
