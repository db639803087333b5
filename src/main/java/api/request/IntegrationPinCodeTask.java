/*
 * Posts an integration pin code request to an endpoint path supplied by the caller instead of a
 * fixed one. It always shows progress and gives NetworkTask a retry count of 3. Both the path
 * variable and form parameter hooks return null, so only the request object is passed to
 * sendRequest.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeRequest;
import com.jaltavo.ew.mpos.common.api.topup.IntegrationPinCodeResponse_V_1_4_9;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import listener.ResponseListener;

import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Task for sending the integration pin code request to the given path
 */
public class IntegrationPinCodeTask extends NetworkTask {

    private IntegrationPinCodeRequest request;
    private String endpointUrl;

    public IntegrationPinCodeTask(BaseActivity fragment, IntegrationPinCodeRequest request,
                                  String endpointUrl, ResponseListener listener, ErrorCallback errorCallback) {
        // Progress display is always on for this task, unlike the others, which take it as an
        // argument.
        super(fragment, listener, errorCallback, true);

        this.request = request;
        this.endpointUrl = endpointUrl;
        setRetryCount(3);
    }

    @Override
    protected IntegrationPinCodeResponse_V_1_4_9 doInBackground() {
        return sendRequest(request, HttpMethod.POST, IntegrationPinCodeResponse_V_1_4_9.class, buildPathVariables());
    }

    protected Map<String, Object> buildPathVariables() {
        // Null because the caller's endpoint has no placeholders to fill.
        return null;
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        // Returned exactly as given, so the caller's string decides where the request goes.
        return endpointUrl;
    }
}
