/*
 * Starts a transaction in an external terminal app and reads back its result. doTrans first checks
 * that the target package is installed. It then builds an explicit intent whose bundle holds the
 * request as JSON and starts it for a result with REQUEST_CODE. The host activity must pass its
 * activity result to onResult, which parses the RESPONSE extra into an ECRResponseModel. The
 * activity given to the constructor is the one that starts the app, so it is also the one that
 * receives the result.
 */
package sg.com.elrira.ecr.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

import app.ids.ResourceIds;

import com.jaltavo.ew.mpos.android.model.ECRResponseModel;

class TransAPIImpl implements ITransAPI {
	private final Activity mActivity;

    TransAPIImpl(Activity activity) {
		mActivity = activity;
	}

    /**
     * Returns null for another request code, missing data, or a missing RESPONSE extra. Callers
     * must handle null.
     */
    @Override
	public ECRResponseModel onResult(int requestCode, int resultCode, Intent data) {
		ECRResponseModel response = null;
		// resultCode is not checked. Only the request code and the presence of data and the extra
		// decide the outcome.
		if (requestCode == Constants.REQUEST_CODE) {
			if (data != null) {
				response = handleResponse(data);
			}
		}
		return response;
	}

	private ECRResponseModel handleResponse(Intent data) {

		ECRResponseModel baseResponse = null;
		String str = data.getStringExtra("RESPONSE");
		Gson gson = new Gson();
		if (str != null) {
            // Gson throws JsonSyntaxException for malformed JSON, and it is not caught here.
            baseResponse = gson.fromJson(str, ECRResponseModel.class);
		}
		return baseResponse;
	}

	@Override
	public boolean doTrans(BaseRequest baseRequest) {
		// When the package is missing, the method returns false before an intent is built, so
		// nothing is launched.
		if (!isEDCInstalled(mActivity, baseRequest)) {
		    return false;
        }
        Intent intent = new Intent();
        intent.setClassName(baseRequest.getPACKAGE_NAME(),
                baseRequest.getCLASS_NAME());
        intent.setFlags(0);
        Bundle mBundle = new Bundle();
        Gson gson = new Gson();
        // The whole request, including the routing names, is serialized.
        String jsonRequestData = gson.toJson(baseRequest);
        mBundle.putString(Constants.TRANS_REQUEST, jsonRequestData);
        intent.putExtras(mBundle);
        // The result comes back through the host activity with this request code, which onResult
        // then checks.
        mActivity.startActivityForResult(intent, Constants.REQUEST_CODE);
        mActivity.overridePendingTransition(ResourceIds.firstResourceId, ResourceIds.secondResourceId);
		return true;
	}

    private boolean isEDCInstalled(Context context, BaseRequest baseRequest) {
        boolean installed;
        android.content.pm.PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package. The empty catch
            // leaves packageInfo null, so the check returns false.
            packageInfo = context.getPackageManager().getPackageInfo(baseRequest.getPACKAGE_NAME(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        installed = packageInfo != null;
        return installed;
    }
}
