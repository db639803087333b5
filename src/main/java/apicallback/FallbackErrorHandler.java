/*
 * Reports plain exceptions as a confirm dialog on a weakly held activity. Two specific API error
 * codes go to a callback supplied by the caller, and any other API error is shown as a long toast.
 * API notices show a toast and then reset the app to log-in.
 */
package apicallback;

import android.widget.Toast;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.ApiException;

import java.lang.ref.WeakReference;

public class FallbackErrorHandler implements ErrorCallback {
    public interface ApiErrorCallback {
        void onApiError(ApiException e);
    }

    private WeakReference<BaseActivity> activityRef;
    /**
     * Optional; when it is null, codes 997 and 20102 are dropped with no feedback.
     */
    private ApiErrorCallback fallback;

    public FallbackErrorHandler(BaseActivity activity, ApiErrorCallback fallback) {
        activityRef = new WeakReference<>(activity);
        this.fallback = fallback;
    }

    @Override
    public void handleError(Exception e) {
        BaseActivity activity = activityRef.get();
        // This checks only that the activity still exists, not whether it is finishing.
        if (activity == null) {
            return;
        }
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(3)
                .setContent(ErrorMessageUtils.getErrorMessage(e))
                .build()
                .show();
    }

    @Override
    public void handleApiError(ApiException e) {
        // Only 997 and 20102 reach the fallback; any other code, e.g. 500, goes to the toast
        // branch.
        switch (e.getCode()) {
            case 997:
            case 20102:
                if (fallback != null) {
                    fallback.onApiError(e);
                }
                break;
            default:
                Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void handleApiNotice(ApiException e) {
        Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), ErrorMessageUtils.getErrorMessage(e), Toast.LENGTH_LONG).show();
        AppLauncher.resetAndLogIn();
    }
}
