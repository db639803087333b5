package sg.com.elrira.ecr.opensdk;

import android.content.Intent;

import com.jaltavo.ew.mpos.android.model.ECRResponseModel;

/**
 * Sends a transaction request to the ECR payment app and reads its answer back from the activity
 * result.
 */
public interface ITransAPI {
    /**
     * Launches the payment app for the request; false when that app is not installed.
     */
    boolean doTrans(BaseRequest baseRequest);

    /**
     * Parses the payment app's answer from an activity result, or null when the result is not
     * one.
     */
    ECRResponseModel onResult(int requestCode, int resultCode, Intent data);
}
