/*
 * Reports the terminal's latitude and longitude to /merchant/coordinates by POST. Reports are
 * limited to one per five minutes unless a reference number is present. Callers go through the
 * static send, which checks the coordinates and the last report time in the profile preferences,
 * starts the call and records the new time. There is no activity or response listener, only an
 * error callback.
 */
package apitask;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesRequest;
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesResponse;

import app.network.http.NetworkTask;
import apicallback.ErrorCallback;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class SetTerminalCoordinatesCall extends NetworkTask {

    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final long SET_TIMEOUT_MILLIS = 5L * 60L * 1000L;

    private SetTerminalCoordinatesRequest request;
    private MultiValueMap params = new LinkedMultiValueMap();

    private SetTerminalCoordinatesCall(SetTerminalCoordinatesRequest request, ErrorCallback errorCallback) {
        super(null, null, errorCallback, false);
        this.request = request;
    }

    /**
     * Example: with a stored time of 1000000 and now at 1200000, the gap is 200000 ms, which is
     * not above the limit. Nothing is sent unless the request has a non-blank reference number.
     */
    public static void send(SetTerminalCoordinatesRequest request, ErrorCallback errorCallback) {
        if (StringUtils.isNotBlank(request.getLatitude())
                && StringUtils.isNotBlank(request.getLongitude())) {
            MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
            long now = System.currentTimeMillis();
            if (now - preferences.getUpdateLocation() > SET_TIMEOUT_MILLIS
                    || StringUtils.isNotBlank(request.getReferenceNumber())) {
                SetTerminalCoordinatesCall call = new SetTerminalCoordinatesCall(request, errorCallback);
                call.execute();
                // The time is stored once the call is started, not when it succeeds, so even a
                // failed report holds off the next unreferenced one for five minutes.
                preferences.beginEdit();
                preferences.setUpdateLocation(now);
                preferences.apply();
            }
        }
    }

    @Override
    protected SetTerminalCoordinatesResponse doInBackground() {
        SetTerminalCoordinatesResponse response
                = sendRequest(request, HttpMethod.POST, SetTerminalCoordinatesResponse.class, null);
        return response;
    }

    @Override
    protected MultiValueMap getParams() {
        params.set("referenceNumber", request.getReferenceNumber());
        params.set("longitude", request.getLongitude());
        params.set("latitude", request.getLatitude());
        return params;
    }

    @Override
    protected String getApiPath() {
        return "/merchant/coordinates";
    }
}
