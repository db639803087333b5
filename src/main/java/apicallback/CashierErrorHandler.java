package apicallback;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.common.api.ApiException;

/**
 * Error handler for calls made under the cashier's session. When the server no longer accepts the
 * cashier (wrong password 22002, invalid token 22004, wrong session 22006; NetworkTask has already
 * cleared the stored values), the listener is told so the screen can ask for the password again.
 * Every other failure is shown in a dialog as DialogErrorHandler does.
 */
public class CashierErrorHandler extends DialogErrorHandler {

    /**
     * Told when the cashier has to log in again.
     */
    public interface LoadExpireTimeListener {
        void onExpire();
    }

    private LoadExpireTimeListener loadExpireTimeListener;

    public CashierErrorHandler(BaseActivity activity) {
        super(activity);
    }

    public void setLoadExpireTimeListener(LoadExpireTimeListener listener) {
        this.loadExpireTimeListener = listener;
    }

    private boolean isCashierExpired(int code) {
        return code == ApiException.INCORRECT_PASSWORD
                || code == ApiException.INVALID_ACCESS_TOKEN
                || code == ApiException.INCORRECT_SESSIONID;
    }

    @Override
    public void handleApiError(ApiException e) {
        if (isCashierExpired(e.getCode()) && loadExpireTimeListener != null) {
            loadExpireTimeListener.onExpire();
            return;
        }
        super.handleApiError(e);
    }

    @Override
    public void handleApiNotice(ApiException e) {
        if (isCashierExpired(e.getCode()) && loadExpireTimeListener != null) {
            loadExpireTimeListener.onExpire();
            return;
        }
        super.handleApiNotice(e);
    }
}
