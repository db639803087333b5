package app.startup;

import com.jaltavo.ew.mpos.android.AbstractRegistrationActivity;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.BaseLoginActivity;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.configuration.GetInitializationResponse;
import com.jaltavo.ew.mpos.common.api.model.Salesman;

import listener.ResponseListener;

import java.util.ArrayList;

/**
 * Takes the initialization answer of a device that has no terminal id yet. Login type "R" opens
 * the registration screen with the server's salesman list; any other type (P, pre-registered)
 * opens the log-in screen. Both screens start in a new task, which ends the launching activity.
 */
public class DeviceRegistrationRequest implements ResponseListener {
    private final BaseActivity activity;

    public DeviceRegistrationRequest(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public void onResponse(Object result) {
        GetInitializationResponse response = (GetInitializationResponse) result;
        if ("R".equals(response.getLoginType())) {
            ArrayList salesmen = new ArrayList();
            if (response.getSalesmanList() != null) {
                for (Salesman salesman : response.getSalesmanList()) {
                    salesmen.add(ModelConverter.toSalesmanModel(salesman));
                }
            }
            AbstractRegistrationActivity.launchRegistration(activity, salesmen);
        } else {
            BaseLoginActivity.launchLogin(activity);
        }
    }
}
