/*
 * Runs the login screen: it binds the views, reads the merchant and terminal ids, and sends a POS
 * identification request tagged with the device's unique id. Subclasses implement performLogin,
 * which the login button calls, and attemptLogin is the shared step that checks the input and
 * builds the request. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, waits for the product-list load result. On success it opens the main tab screen in a
 * fresh task; on error it blanks the stored merchant id, terminal id and passphrase.
 */
package com.jaltavo.ew.mpos.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import auth.PosIdentificationCallback;
import auth.PosIdentificationTask;

import apicallback.ActivityErrorHandler;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.StorageUtils;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.authentication.PosIdentificationRequest;

import dialogs.AdminPasswordDialog;

public abstract class BaseLoginActivity extends BaseActivity2 {

    private static final String TAG = LogInActivity.class.getSimpleName();

    /**
     * Filled by readInputs and read by attemptLogin, so they hold the values from the most recent
     * readInputs call.
     */
    private String merchantId;
    private String terminalId;
    /**
     * Set once in setupViews from the application's unique device id and sent with every
     * identification request.
     */
    private String deviceId;

    private TextView titleText;
    private TextView deviceIdText;
    private EditText merchantIdInput;
    private EditText terminalIdInput;
    private Button loginButton;

    /**
     * Time of the last ACTION_DOWN on the logo; onLogoTouch sets it to Long.MAX_VALUE once the
     * dialog opens, so the elapsed-time check fails for the rest of that gesture.
     */
    private long touchDownTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViews();
        // findViews must run first, because setupViews dereferences every view field it fills.
        setupViews();

        // Listen to the event of downloading product list
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(productLoadReceiver, new IntentFilter(
                        "com.jaltavo.ew.mpos.android.intent.action.LOADER_FORCE_LOAD_PRODUCT"));
    }

    /**
     * Only the ERROR extra is read, and a missing extra counts as success because its default is
     * false.
     */
    private BroadcastReceiver productLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean errorHappened = intent.getBooleanExtra(
                    "com.jaltavo.ew.mpos.android.intent.extra.ERROR", false);

            // On error the stored credentials are overwritten with empty strings, so the next
            // launch starts without a saved login.
            if (!errorHappened) {
                Intent mainTabIntent = new Intent(context, MainTabActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current task, this screen included, so
                // going back from the main tabs does not return to login.
                mainTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(mainTabIntent, 10025);
            } else {
                // Clear login
                settings.edit()
                        .setMerchantId("")
                        .setTerminalId("")
                        .setPassphrase("")
                        .apply();
            }
        }
    };

    private void findViews() {
        titleText = (TextView) findViewById(R.id.componentTitleBarText);
        deviceIdText = (TextView) findViewById(R.id.tvDeviceId);
        merchantIdInput = (EditText) findViewById(R.id.componentTextInputNormalText);
        terminalIdInput = (EditText) findViewById(R.id.componentTextInputPassword);
        loginButton = (Button) findViewById(R.id.componentNormalButton);
    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture after
     * ACTION_DOWN; the dialog opens only on a MOVE, so a finger held perfectly still never
     * triggers it.
     */
    private boolean onLogoTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // Holding the logo for more than 10 seconds opens the admin password dialog
            if (System.currentTimeMillis() - touchDownTime > 10000) {
                // Example: DOWN at 1000 ms and MOVE at 11001 ms gives 10001 > 10000, so the dialog
                // opens; later MOVEs give a negative difference until the next DOWN resets the
                // time.
                touchDownTime = Long.MAX_VALUE;
                new AdminPasswordDialog()
                        .show(getSupportFragmentManager(), "");
            }
        }
        return true;
    }

    private void setupViews() {
        // Screen title
        titleText.setText(com.newland.buildtask.R.string.app_name);

        // The gesture hooks are attached only when the application enables touch gestures;
        // otherwise the logo ignores long holds.
        if (EwMposApplication.getInstance().isTouchGestureEnabled()) {
            deviceIdText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return EwMposApplication.getInstance().handleTouch(event);
                }
            });
            findViewById(R.id.ivLoginLogo).setOnTouchListener((v, event) -> onLogoTouch(v, event));
            deviceIdText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return EwMposApplication.getInstance().handleTouch(event);
                }
            });
        }
        // Read before the label is filled and kept for attemptLogin, which copies it into each
        // request.
        deviceId = EwMposApplication.getInstance().getDeviceUniqueId();

        // Set device id label
        deviceIdText.setText(getString(R.string.label_device_id, deviceId));

        // Set hint for edittexts
        merchantIdInput.setHint(R.string.hint_input_merchant_id);
        terminalIdInput.setHint(R.string.hint_input_terminal_id);

        // Set login button text
        loginButton.setText(R.string.label_log_in);

        // Click event for Login button
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin();
            }
        });
    }

    /**
     * Called on every login button tap; each subclass supplies its own login flow.
     */
    protected abstract void performLogin();

    /**
     * Starts LogInActivity in a cleared task, so any screens already open are removed; NEW_TASK
     * also lets a non-activity Context start it.
     */
    public static void launchLogin(Context context){
        Intent loginIntent = new Intent(context, LogInActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
    }

    /**
     * Returns false when the trimmed merchant id or the untrimmed terminal id is empty; the
     * terminal id keeps its whitespace, so a value made only of spaces passes.
     */
    public boolean readInputs(){
        merchantId = merchantIdInput.getText().toString().trim();
        terminalId = terminalIdInput.getText().toString();

        if(merchantId == null || merchantId.equals("") ||
                terminalId == null || terminalId.equals("")){
            return false;
        }else{
            return true;
        }
    }

    /**
     * With valid input it hides the keyboard and runs the identification task with an error
     * handler bound to this activity; with empty input it only shows a dialog asking for both ids.
     */
    protected void attemptLogin(){
        if(readInputs()) {
            ViewUtils.hideKeyboard(this, loginButton);

            PosIdentificationRequest request = new PosIdentificationRequest();
            request.setMerchantId(merchantId);
            request.setTerminalId(terminalId);
            request.setDeviceId(deviceId);

            new PosIdentificationTask(this, request,
                    new PosIdentificationCallback(this, false),
                    new ActivityErrorHandler(this),
                    true).execute();
        }else{
            new ConfirmDialog.Builder()
                    .setActivity(this)
                    .setTitleImgType(3)
                    .setContent(getString(R.string.message_input_merchant_id_and_terminal_id))
                    .build()
                    .show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the Picasso cache and unregisters the receiver from onCreate, so no broadcast
        // reaches a destroyed activity.
        StorageUtils.clearPicassoCache(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productLoadReceiver);
    }
}
