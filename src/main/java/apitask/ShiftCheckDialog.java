package apitask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.saleschain.GetBusinessDateResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Reads the terminal's last two business dates and their shifts (GET /getLastBusinessDate), so the
 * listener can tell whether a business day and a shift are open.
 */
public class ShiftCheckDialog extends NetworkTask {

    public ShiftCheckDialog(BaseActivity activity, ResponseListener listener, ErrorCallback errorCallback,
                            boolean showProgress) {
        super(activity, listener, errorCallback, showProgress);
    }

    @Override
    protected GetBusinessDateResponse doInBackground() {
        return sendRequest(null, HttpMethod.GET, GetBusinessDateResponse.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/getLastBusinessDate";
    }
}
