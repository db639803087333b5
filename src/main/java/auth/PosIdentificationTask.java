package auth;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Identifies this terminal to the server (POST /posIdentification) with the merchant id, terminal
 * id and device id; the answer carries the ids and the passphrase used by later calls.
 */
public class PosIdentificationTask extends NetworkTask {

    private final PosIdentificationRequest request;

    public PosIdentificationTask(BaseActivity activity, PosIdentificationRequest request,
                                 ResponseListener listener, ErrorCallback errorCallback, boolean showProgress) {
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
        return "/posIdentification";
    }
}
