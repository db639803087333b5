/*
 * Shows a blocking dialog for every exception or API error and finishes the bound activity when
 * the user confirms. Plain exceptions get the "try again" text under the error message. API errors
 * are logged and get the "restart app" text under the exception message.
 */
package apicallback;

import android.util.Log;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.ApiException;

public class RestartErrorHandler implements ErrorCallback {
    /**
     * Held strongly, unlike the weak references in the other handlers, so it stays reachable while
     * a request is pending.
     */
    private BaseActivity activity;
    private static final String TAG = "h";

    public RestartErrorHandler(BaseActivity activity) {
        this.activity = activity;
    }

    private void finishActivity() {
        activity.finish();
    }

    private void showRetryDialog(String title, String message) {
        // Title and message are separated by a blank line, and confirming always finishes the
        // activity.
        new ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(title + "\n\n" + message)
                .build()
                .setListener(this::finishActivity)
                .showInActivity(activity);
    }

    @Override
    public void handleError(Exception e) {
        String title = ErrorMessageUtils.getErrorMessage(e);
        String message = EwMposApplication.getInstance().getResources().getString(R.string.message_try_again);
        showRetryDialog(title, message);
    }

    @Override
    public void handleApiError(ApiException e) {
        // Logs the full exception string at error level before the dialog is shown.
        Log.e(TAG, "Get ApiException: " + e.toString());
        String message = EwMposApplication.getInstance().getResources().getString(R.string.message_restart_app);
        showRetryDialog(e.getMessage(), message);
    }

    @Override
    public void handleApiNotice(ApiException e) {

    }
}
