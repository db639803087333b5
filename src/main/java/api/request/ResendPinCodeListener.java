/*
 * Handles the response to a pin code resend. For delivery type P it decodes the returned ticket
 * and prints it, and for SC it shows the decoded ticket in ReceivedPinCodeActivity. For every type
 * it then shows a success dialog whose confirmation finishes the activity with RESULT_OK. Printing
 * sends the barcode and ticket lines and then installs a callback that records print errors in
 * Crashlytics.
 */
package api.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.ReceivedPinCodeActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.TicketUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.topup.ResendPinCodeResponse;

import listener.ResponseListener;
import printer.PrintCallback;
import printer.Printer2;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles the {@link ResendPinCodeResponse}
 * 
 * 
 */
public class ResendPinCodeListener implements ResponseListener {

    /**
     * The application's shared printer client; printTicket replaces its callback.
     */
    private Printer2 printerService;
    private BaseActivity activity;

    /**
     * Passed to ReceivedPinCodeActivity on the SC path.
     */
    private String referenceNumber;
    /**
     * Selects the branch: "P" prints, "SC" shows on screen, and anything else only shows the
     * dialog.
     */
    private String deliveryType;
    private String recipient;
    private String language;
    private String contact;

    public ResendPinCodeListener(BaseActivity activity, String referenceNumber,
                                 String deliveryType, String recipient, String language, String contact) {
        printerService = EwMposApplication.getInstance().getApiClient();
        this.activity = activity;
        this.referenceNumber = referenceNumber;
        this.deliveryType = deliveryType;
        this.recipient = recipient;
        this.language = language;
        this.contact = contact;
    }

    @Override
    public void onResponse(Object result) {
        onResendResponse((ResendPinCodeResponse) result);
    }

    public void onResendResponse(ResendPinCodeResponse result) {
        Context context = EwMposApplication.getInstance().getApplicationContext();

        if ("P".equals(deliveryType)
                || "SC".equals(deliveryType)) {
            String ticket = result.getTicket();
            ticket = TicketUtils.decodeBase64(ticket);
            // A blank decode result is replaced by the decode error message, so that message is
            // printed or shown instead.
            if (StringUtils.isBlank(ticket)) {
                ticket = EwMposApplication.getInstance().getString(R.string.message_decode_error);
            }
            if ("P".equals(deliveryType)) {
                printTicket(ticket);
            } else {
                ReceivedPinCodeActivity.start(context, ticket, referenceNumber);
            }
        }

        // Shown right after printing is started, without waiting for the print callback.
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setContent(activity.getString(R.string.message_request_successfully_processed))
                .setOnConfirmClickListener(() -> finishActivity())
                .build()
                .show();
    }

    private void finishActivity() {
        // A null data intent means the caller sees only RESULT_OK.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }

    /**
     * Sends the barcode to the configured printer address first, then the ticket split into lines,
     * and then sets the callback.
     */
    private void printTicket(String ticket) {
        printerService.printBarcode(EwMposApplication
                .getInstance().getProfilePreferences().getPrinterAddress());
        TicketUtils.printLines(printerService, TicketUtils.splitLines(ticket));

        printerService.setCallback(new PrintCallback() {
            @Override
            public void onError(String errorDetails) {
                // The manufacturer is included so the recorded error shows the device type.
                RuntimeException exception = new RuntimeException("reprint error:" + Build.MANUFACTURER
                        + ", " + errorDetails);
                FirebaseCrashlytics.getInstance().recordException(exception);
            }

            @Override
            public void onSuccess(String returnedText) {
            }
        });
    }
}
