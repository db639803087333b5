package auth;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.authentication.LoginRequest;
import com.jaltavo.ew.mpos.common.api.authentication.LoginResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Logs the cashier in (POST /login) with the merchant id as user name, the cashier password and
 * the device id; the answer carries the access token, session id and cashier id.
 */
public class LoginTask extends NetworkTask {

    private final LoginRequest request;

    public LoginTask(BaseActivity activity, LoginRequest request, ResponseListener listener,
                     ErrorCallback errorCallback, boolean showProgress) {
        super(activity, listener, errorCallback, showProgress);
        this.request = request;
    }

    @Override
    protected LoginResponse doInBackground() {
        return sendRequest(request, HttpMethod.POST, LoginResponse.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/login";
    }
}
