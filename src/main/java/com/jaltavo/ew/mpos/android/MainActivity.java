/*
 * Runs the startup screen: onCreate copies legacy SettingsStore values into ApplicationHolder
 * preferences, settles the gateway URL and shows a version label, then checks runtime permissions
 * two seconds later. If nothing is missing, checkDeviceAndProceed runs at once; otherwise
 * onRequestPermissionsResult folds the answers into permissionsGranted and then calls it. That
 * method starts a DeviceRegistrationTask when no terminal id is stored, and stops on a stored
 * SSAID that differs from the current Android id. Otherwise it starts POS identification when
 * online or opens the main tab when offline, and a denied permission finishes the activity
 * instead.
 */
package com.jaltavo.ew.mpos.android;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.startup.DeviceRegistrationRequest;
import app.startup.DeviceRegistrationTask;
import apicallback.ActivityErrorHandler;
import apicallback.RestartErrorHandler;
import auth.PosIdentificationCallback;
import auth.PosIdentificationTask;
import dao2.LogDao;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.android.util.NetworkMonitor;
import com.jaltavo.ew.mpos.android.util.SettingsStore;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity {
    /**
     * Permission set requested on SDK 31 and above; older releases use the longer inline list in
     * onCreate, which adds the two external storage permissions.
     */
    private final static String[] requiredPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.CALL_PHONE
    };

    /**
     * Starts true, so a run that makes no permission request goes ahead; only
     * onRequestPermissionsResult sets it false, and nothing sets it back to true while the
     * activity lives.
     */
    private Boolean permissionsGranted = true;

    private void checkDeviceAndProceed() {
        if (permissionsGranted) {
            // A blank terminal id marks a device without setup. The new-product flag is set and
            // the logo-updated flag cleared before the registration task runs, and
            // RestartErrorHandler handles its failures.
            if (StringUtils.isBlank(ApplicationHolder.getTerminalId())) {
                ApplicationHolder.getPreferences()
                        .setNewProduct(true)
                        .setLogoUpdated(false)
                        .apply();

                DeviceRegistrationRequest request = new DeviceRegistrationRequest(this);
                DeviceRegistrationTask task = new DeviceRegistrationTask(request, new RestartErrorHandler(this));
                task.execute();
            } else {
                // check device id from last usage
                final String deviceId = EwMposApplication.getInstance().getAndroidId();
                String ssaid = ApplicationHolder.getSsaid();

                // store the device id if no ssaid was saved yet
                if (StringUtils.isBlank(ssaid)) {
                    ApplicationHolder.getPreferences()
                            .setSsaid(deviceId)
                            .apply();
                } else if (!StringUtils.isBlank(deviceId) && !deviceId.equals(ssaid)) {
                    // abort operation and prompt user about wrong device id
                    int imgType = 3;
                    String text = getString(R.string.message_wrong_device_id);

                    new ConfirmDialogFragment.Builder()
                            .setImgType(imgType)
                            .setContent(text)
                            .build()
                            .setListener(this::finish)
                            .showInCurrentActivity();
                    // Returning here keeps identification and the main tab from starting; the
                    // activity only closes through the dialog's listener.
                    return;
                }

                // start POS identification task if online
                if (NetworkMonitor.isConnected()) {
                    startPosIdentification();
                } else {
                    AppLauncher.openMainTab(true);
                }
            }
        } else {
            // Any denied permission ends startup here, with no registration or identification
            // step.
            finish();
        }
    }

    /**
     * Returns true at the first permission whose check gives -1, PackageManager.PERMISSION_DENIED;
     * an empty array returns false.
     */
    private boolean hasMissingPermissions(String[] requiredPermissions) {
        for (String permission : requiredPermissions) {
            if (-1 == ContextCompat.checkSelfPermission(this, permission)) {
                return true;
            }
        }
        return false;
    }

    private void loadGatewayUrl() {
        int res = EwMposApplication.getInstance().isTestMode() ? R.string.config_gateway_url_test : R.string.config_gateway_url;
        String defaultGatewayUrl = getString(res);

        String gatewayUrl = ApplicationHolder.getGatewayUrl();

        // The stored URL is kept only when it is not blank and equals the stored alternative URL.
        // For example, a stored "X" with alternative "Y" falls back to config_gateway_url, or to
        // config_gateway_url_test in test mode. The chosen value is written back in both cases.
        if (gatewayUrl.equals(ApplicationHolder.getGatewayAlternativeUrl())
                && StringUtils.isNotBlank(gatewayUrl)) {
            // keep the stored gateway url
        } else {
            // reset gateway url to default value
            gatewayUrl = defaultGatewayUrl;
        }

        ApplicationHolder.getPreferences()
                .setGatewayUrl(gatewayUrl)
                .apply();
    }

    private void migrateLegacySettings() {
        SettingsStore store = SettingsStore.getInstance();
        if (store != null) {
            try {
                // Migration runs only when SettingsStore has an instance whose "user" section
                // holds a non-blank terminalId, and all listed values are then applied in one
                // batch. It runs on every onCreate, so values still in the store overwrite the
                // preferences each time. Any exception is logged under "migrateSettingsData" and
                // startup continues.
                if (StringUtils.isNotBlank(store.getString("user", "terminalId"))) {
                    // update location
                    final String latitude = store.getString("user", "latitude");
                    final String longitude = store.getString("user", "longitude");

                    // Missing coordinates become "0": latitude "" and longitude "12.5" give the
                    // location "0,12.5".
                    String physicalLocation = (StringUtils.isBlank(latitude) ? "0" : latitude) + "," +
                            (StringUtils.isBlank(longitude) ? "0" : longitude);

                    // migrate user data
                    ApplicationHolder.getPreferences()
                            .setLocation(physicalLocation)
                            .setTerminalId(store.getString("user", "terminalId"))
                            .setCashierId(store.getString("user", "cashierId"))
                            .setDeviceId(store.getString("user", "deviceId"))
                            .setPrinterAddress(store.getString("user", "printer_address"))
                            .setPrinterName(store.getString("user", "printer_name"))
                            .setAccessToken(store.getString("user", "accessToken"))
                            .setMerchantId(store.getString("user", "username"))
                            .setPassphrase(store.getString("user", "passphrase"))
                            .setHotline(store.getString("user", "hotline"))
                            .setSessionId(store.getString("user", "sessionId"))
                            .setCashierPwd(store.getString("user", "password"))
                            .setGatewayUrl(store.getString("setup", "gatewayUrl"))
                            .setGatewayAlternativeUrl(store.getString("api", "gatewayUrl"))
                            .setNewProduct(store.getBoolean("user", "isProdcutNew"))
                            .setLogoUpdated(store.getBoolean("user", "isLogoUpdated"))
                            .apply();
                }
            } catch (Exception e) {
                LogDao.Companion.log("migrateSettingsData", e);
            }
        }
    }

    /**
     * Builds the identification request from the merchant, terminal and device ids held in
     * ApplicationHolder, and runs it with a callback and error handler bound to this activity.
     */
    private void startPosIdentification() {
        // create a new request param
        PosIdentificationRequest params = new PosIdentificationRequest();
        params.setMerchantId(ApplicationHolder.getMerchantId());
        params.setTerminalId(ApplicationHolder.getTerminalId());
        params.setDeviceId(ApplicationHolder.getDeviceId());

        // create a callback handler
        PosIdentificationCallback callBack = new PosIdentificationCallback(this, true);
        ActivityErrorHandler errorHandler = new ActivityErrorHandler(this);

        // create api request
        PosIdentificationTask task = new PosIdentificationTask(this, params, callBack, errorHandler, false);
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // migrateLegacySettings must run before loadGatewayUrl, because the migration writes both
        // gateway URLs that loadGatewayUrl compares.
        setContentView(R.layout.activity_welcome);

        // migrate legacy settings
        migrateLegacySettings();

        // load gateway url
        loadGatewayUrl();

        TextView app_version = (TextView) findViewById(R.id.show_app_version);
        // Shows, for example, "APP: ver. 2.18.0 Staging" in test mode and "APP: ver. 2.18.0"
        // otherwise.
        app_version.setText(
                String.format(
                        "APP: ver. %s%s",
                        "2.18.0",
                        EwMposApplication.getInstance().isTestMode() ? " Staging" : ""
                )
        );

        // The permission step waits 2000 ms, keeping the welcome layout on screen before any
        // request, dialog or navigation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String[] permissions;
                if (Build.VERSION.SDK_INT >= 31) {
                    permissions = MainActivity.getRequiredPermissions();
                } else {
                    permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                }

                // Runtime requests exist only from SDK 23; below that, or when nothing is missing,
                // the flow goes straight on. The whole array is requested with request code 1, not
                // just the missing entries.
                if (Build.VERSION.SDK_INT >= 23 &&
                        MainActivity.checkMissingPermissions(MainActivity.this, permissions)) {
                    requestPermissions(permissions, 1);
                } else {
                    MainActivity.proceedAfterPermissions(MainActivity.this);
                }
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A result other than PERMISSION_GRANTED clears permissionsGranted, while a granted one
        // keeps its current value, so one denial among many is enough. checkDeviceAndProceed runs
        // once, at the last index, and an empty permissions array never reaches it.
        for (int i = 0; i < permissions.length; i++) {
            this.permissionsGranted = (grantResults.length > 0 &&
                    grantResults[i] == PackageManager.PERMISSION_GRANTED) ?
                    permissionsGranted : false;

            if (i == permissions.length - 1) {
                checkDeviceAndProceed();
            }
        }
    }

    /**
     * Static wrappers that forward to the private methods; the Runnable in onCreate calls them
     * with MainActivity.this.
     */
    static void proceedAfterPermissions(MainActivity activity) {
        activity.checkDeviceAndProceed();
    }

    static boolean checkMissingPermissions(MainActivity activity, String[] requiredPermissions) {
        return activity.hasMissingPermissions(requiredPermissions);
    }

    /**
     * Returns the shared static array itself, so a caller that changes an element changes it for
     * every later call.
     */
    static String[] getRequiredPermissions() {
        return requiredPermissions;
    }
}
