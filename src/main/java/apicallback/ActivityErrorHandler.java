/*
 * Turns request failures for one activity into user feedback, mostly a retry dialog: confirming
 * re-runs POS identification from the stored merchant and terminal ids, and cancelling finishes
 * the activity. Plain exceptions always get this dialog with a "try again" message. handleApiError
 * first shows a toast, then uses the exception code to pick the dialog text or a reset to log-in.
 * After any branch it also broadcasts a forced product load with an error flag when the activity
 * is the log-in or registration screen.
 */
package apicallback;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jaltavo.ew.mpos.android.LogInActivity;
import com.jaltavo.ew.mpos.android.RegistrationActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.ApiException;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest;
import auth.PosIdentificationCallback;
import auth.PosIdentificationTask;
import auth.ShiftTerminalSnApiRequest;
import broadcast.BroadcastSender;

import org.apache.commons.lang3.StringUtils;

public class ActivityErrorHandler implements ErrorCallback {
    private static final String TAG = "b";

    private BaseActivity activity;

    public ActivityErrorHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor that lets code outside an instance reach the bound activity.
     */
    static BaseActivity getActivity(ActivityErrorHandler activityErrorHandler) {
        return activityErrorHandler.activity;
    }

    /**
     * Title and content are joined with a blank line between them, e.g. title "T" and content "C"
     * give "T\n\nC".
     */
    private void showRetryDialog(String title, String content) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(title + "\n\n" + content)
                .build();
        dialog.setListener(new ConfirmDialogFragment.OnCancelClickListener() {
            @Override
            public void onConfirm() {

                MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
                String merchantId = pref.getMerchantId();
                String terminalId = pref.getTerminalId();

                // The retry starts only when both ids are non-blank; otherwise confirming sends no
                // request. The retry gets a fresh ActivityErrorHandler on the same activity, so a
                // failed retry shows this same dialog again.
                if (!StringUtils.isBlank(merchantId) && !StringUtils.isBlank(terminalId)) {
                    PosIdentificationRequest request = new PosIdentificationRequest();
                    request.setMerchantId(merchantId);
                    request.setTerminalId(terminalId);
                    request.setDeviceId(EwMposApplication.getInstance().getDeviceUniqueId());

                    new PosIdentificationTask(activity, request,
                            new PosIdentificationCallback(activity, false),
                            new ActivityErrorHandler(activity), false).execute();
                }

            }

            @Override
            public void onCancel() {
                // Cancelling ends the activity that owns this handler instead of retrying.
                activity.finish();
            }
        });
        dialog.showInActivity(activity);
    }

    @Override
    public void handleError(Exception e) {
        String title = ErrorMessageUtils.getErrorMessage(e);
        String content = EwMposApplication.getInstance().getResources().getString(R.string.message_try_again);
        showRetryDialog(title, content);
    }

    @Override
    public void handleApiError(ApiException e) {
        // The toast fires for every API error code, including the log-in reset branch and the
        // branches that then use the same message as the dialog title.
        Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        String title;
        String content;
        MposPreferences pref = EwMposApplication.getInstance().getProfilePreferences();
        String merchantId = pref.getMerchantId();
        String terminalId = pref.getTerminalId();
        String hotline = pref.getHotline();

        if (e.getCode() == ApiException.UNEXPECTED_ERROR) {
            // The unexpected-error case is logged as a warning with its stack trace before the
            // retry dialog is shown.
            Log.w(TAG, "ApiException.UNEXPECTED_ERROR", e);

            title = e.getMessage();
            content = EwMposApplication.getInstance().getResources().getString(R.string.message_try_again);
            showRetryDialog(title, content);
        } else if (e.getCode() == ApiException.INCORRECT_USERNAME || e.getCode() == 27102) {
            // These two codes skip the dialog and send the user straight back to log-in.
            AppLauncher.resetAndLogIn();
        } else if (e.getCode() == 27115) {
            title = e.getMessage();
            // The hotline prompt comes first, then merchant id, terminal id and hotline, each on
            // its own line, using the values read from profile preferences above.
            content = EwMposApplication.getInstance().getResources()
                    .getString(R.string.message_call_hotline_to_use_app)
                    + "\n\n" +
                    EwMposApplication.getInstance().getResources().getString(R.string.message_merchant_id) + merchantId + "\n" +
                    EwMposApplication.getInstance().getResources().getString(R.string.message_terminal_id) + terminalId + "\n" +
                    EwMposApplication.getInstance().getResources().getString(R.string.message_hotline) + hotline;
            showRetryDialog(title, content);
        } else if (e.getCode() == ApiException.EXCEEDED_LOGIN_TRY) {
            // A non-blank terminal id is formatted into label_terminal_lock; a blank id falls back
            // to the generic try-again text.
            if (!StringUtils.isBlank(terminalId)) {
                title = e.getMessage();
                content = EwMposApplication.getInstance().getResources()
                        .getString(R.string.label_terminal_lock, terminalId);
                showRetryDialog(title, content);
            } else {
                title = e.getMessage();
                content = EwMposApplication.getInstance().getResources().getString(R.string.message_try_again);
                showRetryDialog(title, content);
            }
        } else {
            if (e.getCode() == 27104) {
                // Code 27104 also resets the shared ShiftTerminalSnApiRequest state before the
                // generic retry dialog is shown.
                ShiftTerminalSnApiRequest.Companion.reset();
            }
            title = e.getMessage();
            content = EwMposApplication.getInstance().getResources().getString(R.string.message_try_again);
            showRetryDialog(title, content);
        }
        // This runs after every branch, including the log-in reset, so listeners on the log-in and
        // registration screens learn that loading failed.
        if (activity instanceof LogInActivity || activity instanceof RegistrationActivity) {
            Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT");
            intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", true);
            BroadcastSender.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent);
        }
    }

    @Override
    public void handleApiNotice(ApiException e) {

    }
}
