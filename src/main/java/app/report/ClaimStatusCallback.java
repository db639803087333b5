/*
 * Handles a claim status response. Each API claim status is converted into the app's model, the
 * list is put into an intent extra, and the claim status list activity is started for a result.
 */
package app.report;

import android.app.Activity;
import android.content.Intent;

import com.jaltavo.ew.mpos.android.ClaimStatusListActivity;
import com.jaltavo.ew.mpos.android.model.ModelConverter;
import com.jaltavo.ew.mpos.common.api.model.ClaimStatus_V_1_4_8;
import com.jaltavo.ew.mpos.common.api.report.GetClaimStatusResponse_V_1_4_8;

import java.util.ArrayList;
import java.util.List;

import listener.ResponseListener;

public class ClaimStatusCallback implements ResponseListener {
    private Activity activity;

    public ClaimStatusCallback(Activity activity) {
        this.activity = activity;
    }

    @Override // listener.ResponseListener
    public void onResponse(Object obj) {
        // Any response of another type throws ClassCastException here.
        showClaimStatusList((GetClaimStatusResponse_V_1_4_8) obj);
    }

    public void showClaimStatusList(GetClaimStatusResponse_V_1_4_8 getClaimStatusResponse_V_1_4_8) {
        // A null list throws NullPointerException at the loop; an empty list still opens the
        // activity with an empty extra.
        List<ClaimStatus_V_1_4_8> claimStatusList = getClaimStatusResponse_V_1_4_8.getClaimStatusList();
        ArrayList convertedClaimStatusList = new ArrayList();
        for (ClaimStatus_V_1_4_8 claimStatus_V_1_4_8 : claimStatusList) {
            convertedClaimStatusList.add(ModelConverter.toClaimStatusModel(claimStatus_V_1_4_8));
        }
        new StringBuilder().append("convertedClaimStatusList.size(): ").append(convertedClaimStatusList.size());
        Intent intent = new Intent(this.activity, ClaimStatusListActivity.class);
        intent.putParcelableArrayListExtra("com.jaltavo.ew.mpos.android.intent.extra.CLAIM_STATUS_LIST", convertedClaimStatusList);
        // Request code 10004 lets the calling activity recognise this result in onActivityResult.
        this.activity.startActivityForResult(intent, 10004);
    }
}
