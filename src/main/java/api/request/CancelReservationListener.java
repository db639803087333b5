/*
 * Handles a successful cancel response by marking the reservation's reference number as cancelled
 * in ReconciliationDao; nothing in the response body is read.
 */
package api.request;

import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationResponse;

import dao2.ReconciliationDao;
import listener.ResponseListener;

public class CancelReservationListener implements ResponseListener {

    private String referenceNumber;

    public CancelReservationListener(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    @Override
    public void onResponse(Object result) {
        // The cast throws ClassCastException if NetworkTask delivers any other type.
        handleCancelResponse((CancelPinCodeReservationResponse) result);
    }

    public void handleCancelResponse(CancelPinCodeReservationResponse result) {
        // Uses the reference number given at construction, not the response, so the result
        // argument is never used.
        ReconciliationDao.Companion.markAsCancelled(referenceNumber);
    }
}
