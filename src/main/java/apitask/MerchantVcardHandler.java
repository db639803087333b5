/*
 * Converts a fetched merchant contact card to the MerchantContactCard model and opens
 * MerchantInfoActivity with it as an intent extra, waiting for a result.
 */
package apitask;

import android.app.Activity;
import android.content.Intent;

import com.jaltavo.ew.mpos.android.MerchantInfoActivity;
import com.jaltavo.ew.mpos.android.model.MerchantContactCard;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantVcardResponse;

import listener.ResponseListener;

public class MerchantVcardHandler implements ResponseListener {

    private Activity activity;

    public MerchantVcardHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        showMerchantVcard((GetMerchantVcardResponse) response);
    }

    public void showMerchantVcard(GetMerchantVcardResponse response) {
        MerchantContactCard convertedMerchantVcard = ModelConverter.toMerchantContactModel(response.getMerchantVcard());
        new StringBuilder().append("convertedMerchantVcard: ").append(convertedMerchantVcard);
        Intent intent = new Intent(activity, MerchantInfoActivity.class);
        // The model goes under a fully qualified extra key, so the receiving activity must read
        // exactly this key.
        intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.MERCHANT_VCARD", convertedMerchantVcard);
        // Request code 10010 identifies this launch when the result returns to the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 10010);
    }
}
