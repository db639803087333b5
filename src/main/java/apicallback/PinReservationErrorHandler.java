/*
 * Handles failures of a PIN reservation request. A timeout while fewer than three retries have
 * been made goes to a timeout listener for another attempt. Every other failure shows an error
 * dialog and releases the reservation, either through an optional callback or through a cancel
 * request sent with the cashier id. Dismissing the dialog opens the main tab when a reservation id
 * exists.
 */
package apicallback;

import android.util.Log;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.ApiException;
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest;
import api.request.CancelPinCodeReservationTask;
import api.request.CancelReservationListener;

import java.lang.ref.WeakReference;

public class PinReservationErrorHandler implements ErrorCallback {
    private static final String TAG = "d";
    private WeakReference<BaseActivity> activityRef;
    private String reservationId;
    /**
     * Number of attempts already made. It is compared against 3, so values 0 to 2 still allow a
     * retry and 3 or more do not.
     */
    private int retryCount;
    private TimeoutListener timeoutListener;
    /**
     * Set only by the five-argument constructor and null with the four-argument one.
     */
    private PinCodeCallback resultCallback;

    public PinReservationErrorHandler(BaseActivity activity, String reservationId, int retryCount, TimeoutListener timeoutListener) {
        activityRef = new WeakReference<>(activity);
        this.reservationId = reservationId;
        this.retryCount = retryCount;
        this.timeoutListener = timeoutListener;
    }

    private void resetLoading() {
        // Without a reservation id the dialog just closes and the current screen stays.
        if (reservationId != null) {
            AppLauncher.openMainTab(false);
        }
    }

    private void cancelReservation(String reservationId) {
        if (reservationId == null) {
            return; // no reservation which is necessary to cancel
        }

        // When a callback is set, the reservation id is handed to it and no cancel request is sent
        // here.
        if (resultCallback != null) {
            resultCallback.onPinCode(reservationId);
        } else {
            CancelPinCodeReservationRequest request = new CancelPinCodeReservationRequest();
            request.setCashierId(EwMposApplication.getInstance().getProfilePreferences().getCashierId());

            // Runs with no activity and reports its own failures through an application-scope
            // DialogErrorHandler bound to BaseActivity.current.
            new CancelPinCodeReservationTask(null, request, reservationId,
                    new CancelReservationListener(reservationId),
                    new DialogErrorHandler(true), false).execute();
        }
    }

    private void showErrorDialog(Exception e) {
        BaseActivity activity = activityRef.get();
        // No dialog appears if the activity was collected, but the callers still run
        // cancelReservation.
        if (activity != null) {
            String errorMessage = ErrorMessageUtils.getErrorMessage(e);
            new ConfirmDialogFragment.Builder()
                    .setImgType(3)
                    .setContent(errorMessage)
                    .build()
                    .setListener(this::resetLoading)
                    .showInActivity(activity);
        }
    }

    @Override
    public void handleError(Exception e) {
        // Example: a timeout with retryCount 2 calls onTimeout, while retryCount 3 shows the
        // dialog and cancels. A null listener also counts as a final failure.
        if (ErrorMessageUtils.isTimeoutError(e)
                && retryCount < 3
                && timeoutListener != null) {
            timeoutListener.onTimeout();
        } else {
            showErrorDialog(e);
            cancelReservation(reservationId);
        }
    }

    @Override
    public void handleApiError(ApiException e) {
        if (e.getCode() == ApiException.UNEXPECTED_ERROR) {
            Log.w(TAG, "ApiException.UNEXPECTED_ERROR", e);
        }
        // Code 99701 follows the same retry rule as a timeout. The unexpected-error log above runs
        // on either path.
        if (e.getCode() == 99701
                && retryCount < 3
                && timeoutListener != null) {
            timeoutListener.onTimeout();
        } else {
            showErrorDialog(e);
            cancelReservation(reservationId);
        }
    }

    @Override
    public void handleApiNotice(ApiException e) {
        // Notices never retry; they always show the dialog and release the reservation.
        Log.w(TAG, "clear access token");
        showErrorDialog(e);
        cancelReservation(reservationId);
    }

    public PinReservationErrorHandler(BaseActivity activity, String reservationId, int retryCount, TimeoutListener timeoutListener, PinCodeCallback resultCallback) {
        activityRef = new WeakReference<>(activity);
        this.reservationId = reservationId;
        this.retryCount = retryCount;
        this.timeoutListener = timeoutListener;
        this.resultCallback = resultCallback;
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    public interface PinCodeCallback {
        void onPinCode(String pinCode);
    }
}
