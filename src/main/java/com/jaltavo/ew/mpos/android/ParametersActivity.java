/*
 * Lets the user view and edit merchant parameters loaded from the server into a list adapter.
 * onCreate binds the views, wires the save button and starts GetMerchantParametersTask; its
 * response fills the adapter, and the load error handler's listener finishes the screen. Saving
 * first checks that no edited value is blank. It then sends all adapter values with
 * SetMerchantParametersTask, and on success copies the same values into the local preferences and
 * closes with RESULT_OK once the user confirms.
 */
package com.jaltavo.ew.mpos.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.MerchantParameterAdapter;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;
import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.ParameterForSetMerchantParametersRequest;
import com.jaltavo.ew.mpos.common.api.saleschain.GetMerchantParametersResponse_V_1_4_3;
import com.jaltavo.ew.mpos.common.api.saleschain.SetMerchantParametersRequest_V_1_4_0;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import apicallback.DialogErrorHandler;

import apirequest.GetMerchantParametersTask;
import apirequest.ParametersUpdateListener;
import apirequest.SetMerchantParametersTask;

public class ParametersActivity extends BaseActivity2 {

    private RecyclerView recyclerView;

    private MerchantParameterAdapter adapter;

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK, null);
        finish();
    }

    private void onSaveClicked(View v) {
        validateFields();
    }

    private void onSaveResponse(final ApiResponse result) {
        // The response body is not inspected; reaching this callback counts as success, and errors
        // go through the DialogErrorHandler passed to the task.
        onSaveSuccess();
    }

    private void validateFields() {
        HashMap<String, String> values = adapter.getValues();
        // Stops at the first blank or whitespace-only value and shows one error dialog. An empty
        // value map passes and sends an empty parameter list.
        for (String key : values.keySet()) {
            if (StringUtils.isBlank(values.get(key))) {
                new ConfirmDialog.Builder().setActivity(this)
                        .setTitleImgType(3)
                        .setContent(getString(R.string.message_field_should_not_be_empty))
                        .build().show();
                return;
            }
        }
        sendParametersRequest();
    }

    private void onSaveSuccess() {
        // Values are read again from the adapter, so the preferences receive what the adapter
        // holds when the response arrives.
        HashMap<String, String> values = adapter.getValues();
        MposPreferences prefs = ApplicationHolder.getPreferences();
        for (String key : values.keySet()) {
            prefs.setMpValue(key, values.get(key));
        }
        prefs.apply();

        new ConfirmDialog.Builder()
                .setActivity(this)
                .setTitleImgType(2)
                .setContent(getString(R.string.message_config_updated))
                .setOnConfirmClickListener(() -> finishWithResult())
                .build().show();
    }

    private void setupViews() {
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        ((TextView) findViewById(R.id.componentTitleBarText)).setText(R.string.title_bar_text_parameters);
        findViewById(R.id.btnSave).setOnClickListener(v -> onSaveClicked(v));
        adapter = new MerchantParameterAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void sendParametersRequest() {
        ArrayList<ParameterForSetMerchantParametersRequest> requestParams = new ArrayList<>();
        HashMap<String, String> values = adapter.getValues();
        // HashMap iteration order is unspecified, so the parameter order in the request need not
        // match the order shown in the list.
        for(String key : values.keySet()) {
            requestParams.add(new ParameterForSetMerchantParametersRequest(key, values.get(key)));
        }
        SetMerchantParametersRequest_V_1_4_0 request = new SetMerchantParametersRequest_V_1_4_0();
        request.setParameterList(requestParams);
        new SetMerchantParametersTask(
                this,
                request,
                result -> onSaveResponse((ApiResponse) result),
                new DialogErrorHandler(this),
                true)
                .execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters);

        // bindViews must run first, because setupViews attaches the adapter to the recyclerView
        // found there.
        bindViews();
        setupViews();

        DialogErrorHandler errorHandler = new DialogErrorHandler(this);
        // The error handler calls this listener to finish the activity when loading the parameters
        // fails.
        errorHandler.setListener(() -> finish());
        new GetMerchantParametersTask(this, new ParametersUpdateListener() {
            @Override
            public void onResponse(Object response) {
                storeParameters((GetMerchantParametersResponse_V_1_4_3) response);
            }

            public void storeParameters(GetMerchantParametersResponse_V_1_4_3 response) {
                // handleResponse runs before the parameter list is submitted to the adapter.
                handleResponse(response);
                adapter.submitList(response.getParameterList());
            }
        }, errorHandler, true).execute();
    }
}
