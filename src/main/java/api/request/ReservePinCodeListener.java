/*
 * Handles the server's answer to a received confirmation. It broadcasts the SEND_RESERVE_PIN_CODE
 * action and marks the reference number as notified in ReconciliationDao. Notified is the step
 * after ConfirmPinCodeHandler's markAsCompleted.
 */
package api.request;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.common.api.ApiResponse;

import dao2.ReconciliationDao;
import listener.ResponseListener;
import broadcast.BroadcastSender;

public class ReservePinCodeListener implements ResponseListener {

    /**
     * The ReconciliationDao key, supplied by the sender of the received confirmation.
     */
    private String referenceNumber;

    public ReservePinCodeListener(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    @Override
    public void onResponse(Object result) {
        // The cast expects the ApiResponse that ReceivedConfirmTask requests.
        handleResponse((ApiResponse) result);
    }

    /**
     * Broadcasts the send reserve pin code intent and finishes the reconciliation of the reference number
     *
     * @param response {@link ApiResponse}
     */
    public void handleResponse(ApiResponse response) {

        new StringBuilder().append("onTaskComplete: ")
                .append(response.toString());

        Intent intent = new Intent(
                "com.jaltavo.ew.mpos.android.intent.action.SEND_RESERVE_PIN_CODE");
        // The broadcast goes out through the application context before the reconciliation entry
        // is marked notified.
        BroadcastSender.getInstance(EwMposApplication.getInstance().getApplicationContext()).send(intent);
        ReconciliationDao.Companion.markAsNotified(referenceNumber);
    }
}
