package auth;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.common.api.authentication.LoginResponse;

import dialogs.CashierPasswordDialog;
import listener.ResponseListener;

/**
 * Stores the session of a successful cashier login (cashier id, access token and session id, which
 * later calls send), then tells the listener, if any.
 */
public class LoginCallback implements ResponseListener {

    private final CashierPasswordDialog.LoginListener listener;

    public LoginCallback(CashierPasswordDialog.LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object result) {
        saveSession((LoginResponse) result);
    }

    public void saveSession(LoginResponse response) {
        EwMposApplication.getInstance().getProfilePreferences().beginEdit()
                .setCashierId(response.getCashierId())
                .setAccessToken(response.getAccessToken())
                .setSessionId(response.getSessionId())
                .apply();
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }
}
