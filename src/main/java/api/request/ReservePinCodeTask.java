/*
 * A NetworkTask that POSTs the reservation request given to its constructor to /topup/reservations
 * and returns the parsed ReservePinCodeResponse_V_1_4_9. The constructor passes the listener,
 * error callback and progress flag to NetworkTask and keeps the request for doInBackground.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeRequest_V_1_4_6;
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeResponse_V_1_4_9;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;
import dao2.LogDao;
import listener.ResponseListener;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Reserves a pin code (or a top-up) for one product (POST /topup/reservations); the answer carries
 * the reference number that the confirmation or cancellation then names.
 */
public class ReservePinCodeTask extends NetworkTask {

    private final ReservePinCodeRequest_V_1_4_6 request;

    public ReservePinCodeTask(BaseActivity activity, ReservePinCodeRequest_V_1_4_6 request,
                              ResponseListener listener, ErrorCallback errorCallback, boolean showProgress) {
        super(activity, listener, errorCallback, showProgress);
        this.request = request;
        // Three is handed to NetworkTask's retry setting after super, so it replaces any value the
        // base constructor set.
        setRetryCount(3);
    }

    @Override
    protected ReservePinCodeResponse_V_1_4_9 doInBackground() {
        // The transaction number is logged so each reservation call can be matched in the log.
        LogDao.Companion.log("API", "reservations: " + request.getTransactionNumber());
        return sendRequest(request, HttpMethod.POST, ReservePinCodeResponse_V_1_4_9.class, null);
    }

    @Override
    protected MultiValueMap getParams() {
        // Returns null because all the reservation data goes to sendRequest as the request object.
        return null;
    }

    @Override
    protected String getApiPath() {
        return "/topup/reservations";
    }
}
