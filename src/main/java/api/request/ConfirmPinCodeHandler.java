/*
 * Handles the response to a pin code reservation confirmation. It marks the reservation completed,
 * stores the new merchant balance, and then delivers the pin code: it prints it for delivery type
 * P, shows it on screen for SC, and for other types confirms receipt to the server at once.
 * Printing uses the server ticket or a cached template and may first ask whether to print a
 * merchant copy. It then installs a print callback that sends the received confirmation and calls
 * the CompletionListener. Any exception while preparing the print shows an error dialog and
 * cancels the reservation.
 */
package api.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.ReceivedPinCodeActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.TicketUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.model.PinCode;
import com.jaltavo.ew.mpos.common.api.topup.CancelPinCodeReservationRequest;
import com.jaltavo.ew.mpos.common.api.topup.ConfirmPinCodeReservationResponse_V_1_4_0;
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmRequest;

import apicallback.DialogErrorHandler;
import dao2.BaseDao;
import dao2.LogDao;
import dao2.ProductDao;
import dao2.ProviderDao;
import dao2.ReconciliationDao;
import dao2.TicketCache;
import database.DatabaseHelper;
import listener.ResponseListener;
import printer.PrintCallback;
import printer.Printer2;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class ConfirmPinCodeHandler implements ResponseListener {

    /**
     * Used as the path key for the cancel and received-confirm calls and as the ReconciliationDao
     * key.
     */
    private String referenceNumber;
    /**
     * Used as the product id for the ticket template lookup and passed into the filled template.
     */
    private String transactionId;
    /**
     * When false, printReceipt shows a toast instead of the result dialog, and showResultDialog
     * does nothing.
     */
    private boolean dialogEnabled;
    /**
     * Passed to TicketUtils.shouldPrintMerchantCopy to decide whether to ask about a merchant
     * copy.
     */
    private int copies;
    /**
     * The constructor's message, replaced by the server's confirm message when that one is not
     * blank.
     */
    private String successMessage;
    /**
     * Held weakly so this handler does not keep a finished activity alive; each use checks for
     * null first.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * The application's shared printer client; printReceipt replaces its callback.
     */
    private Printer2 printerService;
    /**
     * May be null; both print callbacks check for that before calling it.
     */
    private CompletionListener completionListener;

    public ConfirmPinCodeHandler(BaseActivity activity, String referenceNumber, String transactionId,
                                 String successMessage, int copies,
                                 boolean dialogEnabled, CompletionListener completionListener) {
        printerService = EwMposApplication.getInstance().getApiClient();
        this.activityRef = new WeakReference<>(activity);
        this.referenceNumber = referenceNumber;
        this.transactionId = transactionId;
        this.successMessage = successMessage;
        this.copies = copies;
        this.dialogEnabled = dialogEnabled;
        this.completionListener = completionListener;
    }

    /**
     * Called once the print callback reports either success or error.
     */
    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Goes to the main tab through AppLauncher.openMainTab(false); used when the unable-to-print
     * dialog is dismissed.
     */
    private static void hideProgress() {
        AppLauncher.openMainTab(false);
    }

    /**
     * Uses the application context, so the toast works even after the activity is gone.
     */
    private static void showRequestProcessedToast() {
        Toast.makeText(EwMposApplication.getInstance(), R.string.message_request_successfully_processed, Toast.LENGTH_SHORT).show();
    }

    private void printPinCode(String text, PinCode pinCode) {
        try {
            // The barcode is sent to the configured printer address before any ticket text is
            // prepared.
            printerService.printBarcode(EwMposApplication.getInstance().getProfilePreferences().getPrinterAddress());
            boolean isMerchantTicketEnabled = TicketUtils.isMerchantTicketEnabled();
            boolean shouldPrintMerchantCopy = TicketUtils.shouldPrintMerchantCopy(this.copies);

            // All three lookups share one readable database handle.
            SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
            BaseDao providerDao = new ProviderDao(db);
            BaseDao productDao = new ProductDao(db);
            TicketCache ticketCache = new TicketCache(db);

            // If the product is missing, the later getTicketId or getProviderId call can throw,
            // and the catch below handles that like any other print failure.
            Product2 product = (Product2) productDao.findById(this.transactionId);
            // Without a ticket from the server, build it from the cached template
            if (!StringUtils.isNotBlank(text)) {
                // If the cached template is also blank, text is left unchanged and printed as it
                // is.
                String ticketContent = ticketCache.getDecodedTicketContent(product.getTicketId());
                if (StringUtils.isNotBlank(ticketContent)) {
                    text = TicketUtils.fillTemplate(ticketContent, ModelConverter.toPinCodeModel(pinCode), this.transactionId, "");
                }
            }

            // An effectively final copy, so the anonymous dialog listener below can capture it.
            final String finalText = text;
            if (isMerchantTicketEnabled) {
                ServiceProvider provider = (ServiceProvider) providerDao.findById(product.getProviderId());
                String merchantName = provider.getName();
                if (shouldPrintMerchantCopy) {
                    new ConfirmDialogFragment.Builder()
                            .setContentFormatted(R.string.message_do_you_want_to_print_merchant_copy)
                            .build()
                            .setListener(new ConfirmDialogFragment.OnCancelClickListener() {
                                @Override
                                public void onConfirm() {
                                    // This static flag keeps the user's choice, so later
                                    // confirmations that skip the prompt reuse it.
                                    TicketUtils.ticketPrintingEnabled = true;
                                    TicketUtils.printMerchantReceipt(
                                            getPrinterService(ConfirmPinCodeHandler.this),
                                            finalText,
                                            pinCode,
                                            merchantName,
                                            product
                                    );
                                    // The receipt step runs only after the user answers, not when
                                    // the dialog opens.
                                    triggerPrintReceipt(ConfirmPinCodeHandler.this);
                                }

                                @Override
                                public void onCancel() {
                                    TicketUtils.ticketPrintingEnabled = false;
                                    TicketUtils.printLines(
                                            getPrinterService(ConfirmPinCodeHandler.this),
                                            TicketUtils.splitLines(finalText)
                                    );
                                    triggerPrintReceipt(ConfirmPinCodeHandler.this);
                                }
                            }).showInCurrentActivity();
                    // Returns early so the printReceipt call at the end does not run twice; the
                    // dialog callbacks run it instead.
                    return;
                } else {
                    // No prompt this time: the last answer stored in TicketUtils decides whether
                    // to print the merchant receipt or the plain lines.
                    if (TicketUtils.ticketPrintingEnabled) {
                        TicketUtils.printMerchantReceipt(printerService, finalText, pinCode, merchantName, product);
                    } else {
                        TicketUtils.printLines(printerService, TicketUtils.splitLines(finalText));
                    }
                }
            } else {
                TicketUtils.printLines(printerService, TicketUtils.splitLines(finalText));
            }

            triggerPrintReceipt(this);
        } catch (Exception e) {
            // The error dialog is shown only while the activity still exists.
            if (this.activityRef.get() != null) {
                new ConfirmDialogFragment.Builder()
                        .setImgType(3)
                        .setContentFormatted(R.string.message_unable_to_print)
                        .build()
                        .setListener(() -> hideProgress())
                        .showInActivity(this.activityRef.get());
            }

            // The reservation is cancelled even when no dialog could be shown.
            cancelReservation();
        }
    }

    /**
     * Runs with no activity and no progress display, so it works from a background failure. On
     * success, CancelReservationListener marks the entry cancelled.
     */
    private void cancelReservation() {
        CancelPinCodeReservationRequest request = new CancelPinCodeReservationRequest();
        request.setCashierId(EwMposApplication.getInstance().getProfilePreferences().getCashierId());
        new CancelPinCodeReservationTask(
                null, request, referenceNumber,
                new CancelReservationListener(referenceNumber),
                new DialogErrorHandler(false), false).execute();

        if (this.activityRef.get() != null) {
            Toast.makeText(this.activityRef.get(), R.string.message_cancel_the_pin_code_reservation, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ReservePinCodeListener handles the answer by broadcasting and marking the reference number
     * notified.
     */
    private void sendReceivedConfirm(String referenceNumber) {
        PinCodeReceivedConfirmRequest receivedConfirmRequest = new PinCodeReceivedConfirmRequest();
        receivedConfirmRequest.setCashierId(EwMposApplication.getInstance().getProfilePreferences().getCashierId());

        ReceivedConfirmTask task = new ReceivedConfirmTask(
                receivedConfirmRequest, referenceNumber, new ReservePinCodeListener(referenceNumber),
                new DialogErrorHandler(true)
        );
        task.execute();
    }

    @Override
    public void onResponse(Object result) {
        // The cast assumes the confirm task produced the V_1_4_0 response type.
        handleConfirmResponse((ConfirmPinCodeReservationResponse_V_1_4_0) result);
    }

    /**
     * Marks the reservation completed before any delivery step, so the record is updated even if
     * printing fails later.
     */
    public void handleConfirmResponse(ConfirmPinCodeReservationResponse_V_1_4_0 result) {
        Context context = EwMposApplication.getInstance().getApplicationContext();
        ReconciliationDao.Companion.markAsCompleted(this.referenceNumber);
        String deliveryType = result.getDeliveryType();
        if (StringUtils.isNotBlank(result.getConfirmSuccessMessage())) {
            this.successMessage = result.getConfirmSuccessMessage();
        }
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        preferences.beginEdit();
        // The balance from this confirmation overwrites the stored merchant balance right away.
        preferences.setMerchantBalance(result.getPinCodeTransaction().getAvailable().toString());
        preferences.apply();
        // Only P (print) and SC (screen) deliver the pin code on this device.
        if ("P".equals(deliveryType)
                || "SC".equals(deliveryType)) {
            // Only the first pin code in the list is delivered.
            PinCode pinCode = result.getPinCodeTransaction().getPinCodeList().get(0);

            String ticket = pinCode.getTicket();
            if (StringUtils.isNotBlank(ticket)) {
                // A blank decode result is replaced by the decode error message, so that message
                // is printed or shown instead of an empty ticket.
                ticket = TicketUtils.decodeBase64(ticket);

                if (StringUtils.isBlank(ticket)) {
                    ticket = EwMposApplication.getInstance().getString(R.string.message_decode_error);
                }
                if ("P".equals(deliveryType)) {
                    printPinCode(ticket, pinCode);
                } else {
                    // Hands the ticket and reference number to ReceivedPinCodeActivity; this
                    // method does nothing further on this path.
                    ReceivedPinCodeActivity.start(context, ticket, referenceNumber);
                }
            } else {
                // With no server ticket, both P and SC print. The empty text makes printPinCode
                // build the ticket from the cached template.
                printPinCode("", pinCode);
            }
        } else {
            // Other delivery types produce nothing locally, so receipt is confirmed and the result
            // shown right away.
            completeReceived();
        }
    }

    private void completeReceived() {
        sendReceivedConfirm(referenceNumber);
        showResultDialog();
    }

    /**
     * Shows nothing when dialogs are off or the activity has been collected. A blank success
     * message falls back to the default text.
     */
    private void showResultDialog() {
        BaseActivity activity = activityRef.get();
        if (dialogEnabled && activity != null) {
            String message = StringUtils.isBlank(this.successMessage) ?
                    activity.getString(R.string.message_request_successfully_processed) : this.successMessage;
            new ConfirmDialog.Builder()
                    .setActivity(activity)
                    .setTitleImgType(2)
                    .setContent(message)
                    .setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            // The profile value IS_RETURN_TO_PREVIOUS_PAGE, defaulting to "N",
                            // chooses between returning to the caller with an extra and opening
                            // the main tab.
                            if ("Y".equals(EwMposApplication.getInstance().getProfilePreferences()
                                    .getMpValue("IS_RETURN_TO_PREVIOUS_PAGE", "N"))) {
                                Intent result = new Intent();
                                result.putExtra("com.jaltavo.ew.mpos.android.intent.extra.IS_RETURN_TO_PREVIOUS_PAGE", true);
                                activity.setResult(Activity.RESULT_OK, result);
                                activity.finish();
                            } else {
                                AppLauncher.openMainTab(false);
                            }
                        }
                    }).build().show();
        }
    }

    /**
     * Both callback outcomes call the CompletionListener, but only success sends the received
     * confirmation.
     */
    private void printReceipt() {
        printerService.setCallback(new PrintCallback() {
            @Override
            public void onError(String errorDetails) {
                // The device manufacturer is added to the recorded exception to help group printer
                // failures.
                RuntimeException exception = new RuntimeException("confirm listener print error: " +
                        Build.MANUFACTURER + " " + errorDetails);
                FirebaseCrashlytics.getInstance().recordException(exception);
                LogDao.Companion.log("PAYMENT START PRINT", errorDetails);
                if (getCompletionListener(ConfirmPinCodeHandler.this) != null) {
                    getCompletionListener(ConfirmPinCodeHandler.this).onComplete();
                }
            }

            @Override
            public void onSuccess(String details) {
                triggerReceivedConfirm(ConfirmPinCodeHandler.this, getReferenceNumber(ConfirmPinCodeHandler.this));
                if (getCompletionListener(ConfirmPinCodeHandler.this) != null) {
                    getCompletionListener(ConfirmPinCodeHandler.this).onComplete();
                }
            }
        });
        // The dialog or toast appears as soon as the callback is set, without waiting for the
        // print result.
        if (dialogEnabled) {
            showResultDialog();
        } else {
            // Posting to the main looper keeps the toast on the UI thread whichever thread reached
            // this point.
            new Handler(Looper.getMainLooper()).post(() -> {
                        showRequestProcessedToast();
                    }
            );
        }
    }

    /**
     * Static helpers let the anonymous listener classes above reach this handler's private state
     * and methods through an explicit instance.
     */
    static Printer2 getPrinterService(ConfirmPinCodeHandler handler) {
        return handler.printerService;
    }

    static void triggerReceivedConfirm(ConfirmPinCodeHandler handler, String referenceNumber) {
        handler.sendReceivedConfirm(referenceNumber);
    }

    static String getReferenceNumber(ConfirmPinCodeHandler handler) {
        return handler.referenceNumber;
    }

    static CompletionListener getCompletionListener(ConfirmPinCodeHandler handler) {
        return handler.completionListener;
    }

    static void triggerPrintReceipt(ConfirmPinCodeHandler handler) {
        handler.printReceipt();
    }
}
