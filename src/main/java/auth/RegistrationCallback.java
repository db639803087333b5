package auth;

import com.jaltavo.ew.mpos.android.BaseActivity;

/**
 * After a registration the new terminal goes on as after a log-in: its ids are stored, then the
 * parameters and the catalogue are loaded, and the registration screen opens the main tabs on
 * LOADER_FORCE_LOAD_PRODUCT.
 */
public class RegistrationCallback extends PosIdentificationCallback {

    public RegistrationCallback(BaseActivity activity) {
        super(activity, false);
    }
}
