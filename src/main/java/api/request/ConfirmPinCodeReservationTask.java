/*
 * Posts the confirmation of a pin code reservation to the
 * reservations/{referenceNumber}/confirmations path, with cashier id, delivery info and delivery
 * type as form fields. It records its progress in a static state shared by all instances: STARTED
 * when the progress display is shown, then SUCCESS or FAILED depending on whether a response
 * arrived. After each attempt it saves the last transaction time in the profile preferences, then
 * hands the response to NetworkTask's own onPostExecute.
 */
package api.request;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationRequest;
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationResponse_V_1_4_0;

import apicallback.ErrorCallback;
import app.network.http.NetworkTask;
import dao2.LogDao;
import listener.ResponseListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ConfirmPinCodeReservationTask extends NetworkTask {

    public static int STATE_IDLE = 0;
    public static int STATE_STARTED = 1;
    public static int STATE_SUCCESS = 2;
    public static int STATE_FAILED = 3;

    /**
     * Static and mutable, so it reflects the most recent task of this class in the process. It
     * becomes STARTED only through the showProgress override.
     */
    public static int state = STATE_IDLE;

    private MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

    private Map<String, Object> pathVariables = new LinkedHashMap<>();

    private ConfirmPinCodeReservationRequest request;
    private String referenceNumber;

    public ConfirmPinCodeReservationTask(
            BaseActivity fragment, ConfirmPinCodeReservationRequest request, String referenceNumber,
            ResponseListener listener, ErrorCallback errorCallback, boolean showProgress) {
        super(fragment, listener, errorCallback, showProgress);

        this.request = request;
        this.referenceNumber = referenceNumber;
        // Gives NetworkTask a retry count of 3 for the confirmation.
        setRetryCount(3);
    }

    @Override
    protected ConfirmPinCodeReservationResponse_V_1_4_0 doInBackground() {
        LogDao.Companion.log("API", "confirmations: " + referenceNumber);

        return sendRequest(request, HttpMethod.POST, ConfirmPinCodeReservationResponse_V_1_4_0.class, buildPathVariables());
    }

    protected Map<String, Object> buildPathVariables() {
        // put overwrites the key, so repeated calls keep one entry matching the path placeholder.
        pathVariables.put("referenceNumber", referenceNumber);
        return pathVariables;
    }

    @Override
    protected void onPostExecute(Object response) {
        // Routes through handleResponse so state and the transaction time are updated before the
        // listener sees the result.
        handleResponse((ConfirmPinCodeReservationResponse_V_1_4_0) response);
    }

    protected void handleResponse(ConfirmPinCodeReservationResponse_V_1_4_0 response) {
        // A null response counts as failed; for example, a request that returned nothing leaves
        // state at 3.
        state = response == null ? STATE_FAILED : STATE_SUCCESS;

        // commit writes the preference synchronously before the response is handed on.
        MposPreferences pre =
                EwMposApplication.getInstance().getProfilePreferences().beginEdit();
        pre.setLastTransactionTime(System.currentTimeMillis())
                .commit();
        super.onPostExecute(response);
    }

    @Override
    protected void showProgress() {
        state = STATE_STARTED;
        super.showProgress();
    }

    @Override
    protected MultiValueMap<String, Object> getParams() {
        formParams.set("cashierId", request.getCashierId());
        formParams.set("deliveryInfo", request.getDeliveryInfo());
        formParams.set("deliveryType", request.getDeliveryType());

        return formParams;
    }

    @Override
    protected String getApiPath() {
        return "/topup/reservations/{referenceNumber}/confirmations";
    }

    /**
     * The argument only becomes the fragment tag. The deliveryInfo form field still comes from the
     * request object.
     */
    public void executeWithDeliveryInfo(String deliveryInfo) {
        setFragmentTag(deliveryInfo);
        super.execute();
    }
}
