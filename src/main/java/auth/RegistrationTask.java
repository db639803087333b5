/*
 * Fills in NetworkTask for a POST whose body is the registration request given at construction.
 * The answer is parsed as PosIdentificationResponse, so the same listener type as identification,
 * such as RegistrationCallback, can take it. No query parameters are sent.
 */
package auth;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse;
import com.jaltavo.ew.mpos.common.api.authentication.RegistrationRequest;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Registers a new merchant and this device (POST /registration). A successful registration
 * answers like an identification: the new merchant id, terminal id and passphrase.
 */
public class RegistrationTask extends NetworkTask {

    private final RegistrationRequest request;

    /**
     * Unlike the login and identification tasks, this constructor takes the request before the
     * activity.
     */
    public RegistrationTask(RegistrationRequest request, BaseActivity activity, ResponseListener listener,
                            ErrorCallback errorCallback, boolean showProgress) {
        super(activity, listener, errorCallback, showProgress);
        this.request = request;
    }

    @Override
    protected PosIdentificationResponse doInBackground() {
        return sendRequest(request, HttpMethod.POST, PosIdentificationResponse.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/registration";
    }
}
