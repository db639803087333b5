package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.common.api.authentication.LoginRequest;

import org.apache.commons.lang3.StringUtils;

import apicallback.DialogErrorHandler;
import apicallback.ErrorCallback;
import auth.LoginSuccessHandler;
import auth.LoginTask;

/**
 * Asks for the cashier password and logs the cashier in with it (POST /login, the merchant id as
 * user name). A successful login stores the session and the password, then runs the listener set
 * with setOnConfirm. The title is kept in the arguments; listeners are plain fields, so they are
 * lost if the system recreates the fragment.
 */
public class CashierPasswordDialog extends DialogFragment {

    /**
     * Runs once the password has been accepted by the server.
     */
    public interface LoginListener {
        void onLoginSuccess();
    }

    private LoginListener loginListener;
    private ErrorCallback errorCallback;
    /**
     * When true, showIfNeeded always asks for the password, whatever session is stored.
     */
    private boolean requireVerification;

    public CashierPasswordDialog() {
    }

    public CashierPasswordDialog(int titleRes) {
        Bundle arguments = new Bundle();
        arguments.putInt("titleRes", titleRes);
        setArguments(arguments);
    }

    public void setOnConfirm(LoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * Receives login failures. Without one, failures are shown in a dialog on the activity.
     */
    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setRequireVerification(boolean requireVerification) {
        this.requireVerification = requireVerification;
    }

    /**
     * Returns true when a cashier session (token and cashier id) is stored and no new login is
     * asked for; the caller then goes on at once. Otherwise the dialog is shown and false is
     * returned: the listener runs after a successful login.
     */
    public boolean showIfNeeded(FragmentManager fragmentManager, boolean forceLogin) {
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        if (!forceLogin && !requireVerification
                && StringUtils.isNotBlank(preferences.getAccessToken())
                && StringUtils.isNotBlank(preferences.getCashierId())) {
            return true;
        }
        if (!isAdded()) {
            show(fragmentManager, "CashierPasswordDialog");
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText passwordInput = new EditText(getActivity());
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(getActivity())
                .setTitle(requireArguments().getInt("titleRes"))
                .setView(passwordInput)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> login(passwordInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void login(String password) {
        // An empty password is not sent; the dialog just closes.
        if (StringUtils.isEmpty(password)) {
            return;
        }
        MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
        LoginRequest request = new LoginRequest();
        request.setUsername(preferences.getMerchantId());
        request.setPassword(password);
        request.setDeviceId(preferences.getDeviceId());

        BaseActivity activity = (BaseActivity) getActivity();
        ErrorCallback onError = errorCallback != null ? errorCallback : new DialogErrorHandler(activity);
        new LoginTask(activity, request, new LoginSuccessHandler(loginListener, password), onError, true)
                .execute();
    }
}
