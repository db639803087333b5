package auth;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationResponse;

import apicallback.ToastErrorHandler;
import app.startup.ProfileOption;
import app.startup.ProfileTask;
import listener.ResponseListener;

import java.lang.ref.WeakReference;

/**
 * Stores the merchant id, terminal id and passphrase that the server returned for this terminal.
 * From the launcher screen (openMainTab true) the main tabs open at once and load their data
 * there. Otherwise (log-in, registration) the parameters and the catalogue are loaded first; the
 * catalogue load ends with LOADER_FORCE_LOAD_PRODUCT, on which those screens open the main tabs.
 */
public class PosIdentificationCallback implements ResponseListener {

    private final WeakReference<BaseActivity> activityRef;
    private final boolean openMainTab;

    public PosIdentificationCallback(BaseActivity activity, boolean openMainTab) {
        this.activityRef = new WeakReference<>(activity);
        this.openMainTab = openMainTab;
    }

    @Override
    public void onResponse(Object result) {
        handleIdentification((PosIdentificationResponse) result);
    }

    public void handleIdentification(PosIdentificationResponse response) {
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        preferences.beginEdit()
                .setMerchantId(response.getMerchantId())
                .setTerminalId(response.getTerminalId())
                .setPassphrase(response.getPassphrase())
                .apply();

        if (openMainTab) {
            AppLauncher.openMainTab(true);
            return;
        }
        BaseActivity activity = activityRef.get();
        new ProfileTask(activity, new ProfileOption(activity, true), new ToastErrorHandler(), activity != null)
                .execute();
    }
}
