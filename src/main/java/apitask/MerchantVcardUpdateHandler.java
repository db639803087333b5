/*
 * Reacts to a contact card update response by showing a confirmation dialog. Confirming sets
 * RESULT_OK and finishes the activity, so an activity that started it for a result is told the
 * update went through. The response is cast but not read.
 */
package apitask;

import android.app.Activity;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantVcardResponse;

import listener.ResponseListener;

public class MerchantVcardUpdateHandler implements ResponseListener {

    private BaseActivity activity;

    public MerchantVcardUpdateHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        showUpdateSuccess((SetMerchantVcardResponse) response);
    }

    public void showUpdateSuccess(SetMerchantVcardResponse response) {
        new ConfirmDialog.Builder()
                .setActivity(activity)
                .setTitleImgType(2)
                .setContent(activity.getString(R.string.message_data_updated))
                .setOnConfirmClickListener(() -> {
                    finishWithResult();
                })
                .build().show();
    }

    private void finishWithResult() {
        // The null data intent means the caller receives only the result code, with no updated
        // card data.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
