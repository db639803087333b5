/*
 * Reports errors without a bound activity. Each error or API error shows a long toast and a dialog
 * in whatever activity is current, then broadcasts a forced product load with an error flag. API
 * notices show a toast and reset the app to log-in instead.
 */
package apicallback;

import android.content.Intent;
import android.widget.Toast;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.ApiException;
import broadcast.BroadcastSender;

public class ToastErrorHandler implements ErrorCallback {
    /**
     * The same failure shows both the toast and this dialog. The broadcast that follows lets the
     * product loader react to the error.
     */
    private void showErrorAndRestart(Exception e) {
        new ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(ErrorMessageUtils.getErrorMessage(e))
                .build()
                .showInCurrentActivity();
        Intent intent = new Intent("com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT");
        intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", true);
        BroadcastSender.getInstance(EwMposApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void handleError(Exception e) {
        Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), ErrorMessageUtils.getErrorMessage(e), Toast.LENGTH_LONG).show();
        showErrorAndRestart(e);
    }

    @Override
    public void handleApiError(ApiException e) {
        Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        showErrorAndRestart(e);
    }

    @Override
    public void handleApiNotice(ApiException e) {
        // Notices get no dialog or broadcast because the app is reset to log-in.
        Toast.makeText(EwMposApplication.getInstance().getApplicationContext(), ErrorMessageUtils.getErrorMessage(e), Toast.LENGTH_LONG).show();
        AppLauncher.resetAndLogIn();
    }
}
