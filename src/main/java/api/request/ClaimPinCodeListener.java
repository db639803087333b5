/*
 * Reacts to a claim pin code response by showing a confirmation dialog saying the claim request
 * was sent. Confirming the dialog ends the activity with RESULT_OK and no data intent; the
 * response content is never inspected.
 */
package api.request;

import android.app.Activity;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.topup.ClaimPinCodeResponse;

import listener.ResponseListener;

/**
 * Handles the {@link ClaimPinCodeResponse}
 * 
 * 
 */
public class ClaimPinCodeListener implements ResponseListener {

    private BaseActivity activity;

    public ClaimPinCodeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // The cast throws ClassCastException if the result is not a ClaimPinCodeResponse.
        onClaimResponse((ClaimPinCodeResponse) result);
    }

    public void onClaimResponse(ClaimPinCodeResponse result) {
        // Title image type 2 is the same value used for the success dialogs elsewhere in this
        // package.
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(2)
                .setContentRes(R.string.message_claim_request_sent)
                .setOnConfirmClickListener(() -> finishActivity())
                .build().show();
    }

    private void finishActivity() {
        // A null data intent means the caller's onActivityResult only sees RESULT_OK.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
