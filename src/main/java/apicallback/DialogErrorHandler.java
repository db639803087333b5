/*
 * Shows each error, API error and API notice as a single confirm dialog on an activity held
 * through a weak reference, using a listener that callers may set in advance. The message comes
 * from ErrorMessageUtils, except that an exceeded log-in attempt with a known terminal id gets the
 * terminal lock label. Nothing is shown when no activity is bound or the activity is gone or
 * finishing.
 */
package apicallback;

import android.util.Log;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.ApiException;

import java.lang.ref.WeakReference;

public class DialogErrorHandler implements ErrorCallback {
    private static final String TAG = "j";
    /**
     * Held weakly so that a pending request does not keep a closed activity in memory.
     */
    private WeakReference<BaseActivity> activityRef;
    /**
     * Null until setListener is called. It is read each time a dialog is built, so it must be set
     * before the error arrives.
     */
    private ConfirmDialog.OnConfirmClickListener dialogListener;

    public DialogErrorHandler(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void showErrorDialog(String message) {
        BaseActivity activity = activityRef.get();
        // Skips the dialog when the activity has been collected or is already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(3)
                .setOnConfirmClickListener(dialogListener)
                .setContent(message)
                .build()
                .show();
    }

    @Override
    public void handleError(Exception e) {
        showErrorDialog(ErrorMessageUtils.getErrorMessage(e));
    }

    @Override
    public void handleApiError(ApiException e) {
        String errorMessage = "";
        if (ApiException.UNEXPECTED_ERROR == e.getCode()) {
            Log.w(TAG, "ApiException.UNEXPECTED_ERROR", e);
            errorMessage = ErrorMessageUtils.getErrorMessage(e);
        } else if(ApiException.EXCEEDED_LOGIN_TRY == e.getCode()) {
            String terminalId = EwMposApplication.getInstance().getProfilePreferences().getTerminalId();
            // Only a null id falls back; any non-null id, even an empty one, is formatted into the
            // lock label.
            if (terminalId != null) {
                errorMessage = EwMposApplication.getInstance().
                        getString(R.string.label_terminal_lock, terminalId);
            } else {
                errorMessage = ErrorMessageUtils.getErrorMessage(e);
            }
        } else {
            errorMessage = ErrorMessageUtils.getErrorMessage(e);
        }
        showErrorDialog(errorMessage);
    }

    @Override
    public void handleApiNotice(ApiException e) {
        showErrorDialog(ErrorMessageUtils.getErrorMessage(e));
    }

    public void setListener(ConfirmDialog.OnConfirmClickListener listener) {
        dialogListener = listener;
    }

    public DialogErrorHandler(boolean isApplicationScope) {
        // true binds whatever BaseActivity.current is at construction time; false binds null,
        // which suppresses every dialog.
        activityRef = new WeakReference<>(isApplicationScope ? BaseActivity.current : null);
    }
}
