/*
 * Handles a merchant balances response. Each API balance is converted into the app's model, and
 * the list is packed into an intent extra. The merchant balance detail activity is then started
 * for a result.
 */
package app.report;

import android.app.Activity;
import android.content.Intent;

import com.jaltavo.ew.mpos.android.MerchantBalanceDetailActivity;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.model.MerchantBalance;
import com.jaltavo.ew.mpos.common.api.report.GetMerchantBalancesResponse;

import java.util.ArrayList;
import java.util.List;

import listener.ResponseListener;

public class MerchantBalanceCallback implements ResponseListener {
    private Activity activity;

    public MerchantBalanceCallback(Activity activity) {
        this.activity = activity;
    }

    @Override // listener.ResponseListener
    public void onResponse(Object obj) {
        // Any response of another type throws ClassCastException here.
        showMerchantBalanceList((GetMerchantBalancesResponse) obj);
    }

    public void showMerchantBalanceList(GetMerchantBalancesResponse getMerchantBalancesResponse) {
        // A null list throws NullPointerException at the loop; an empty list still opens the
        // activity with an empty extra.
        List<MerchantBalance> merchantBalanceList = getMerchantBalancesResponse.getMerchantBalanceList();
        ArrayList convertedMerchantBalanceList = new ArrayList();
        for (MerchantBalance merchantBalance : merchantBalanceList) {
            convertedMerchantBalanceList.add(ModelConverter.toMerchantBalanceModel(merchantBalance));
        }
        new StringBuilder().append("convertedMerchantBalanceList.size(): ").append(convertedMerchantBalanceList.size());
        Intent intent = new Intent(this.activity, MerchantBalanceDetailActivity.class);
        intent.putParcelableArrayListExtra("com.jaltavo.ew.mpos.android.intent.extra.MERCHANT_BALANCE_LIST", convertedMerchantBalanceList);
        // Request code 10008 lets the calling activity recognise this result in onActivityResult.
        this.activity.startActivityForResult(intent, 10008);
    }
}
