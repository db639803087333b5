/*
 * Shows a sorted, read-only list of claim statuses passed in through the launching intent, or a
 * no-item hint when none were passed. The constructor hands the list view id to ListViewActivity,
 * and setupList attaches an adapter built from one ClaimStatusItem per model. The title bar's
 * right button opens ParametersActivity for a result. When that returns RESULT_OK for the same
 * request code, this screen finishes as well.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ClaimStatusModel;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.ClaimStatusAdapter;

import listitem.ClaimStatusItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClaimStatusListActivity extends ListViewActivity {
    /**
     * Null when the intent carries no list under the extra key; the checks below allow for that.
     */
    private List claimStatuses;

    // Views
    private TextView hintLabel;

    private Button rightButton;

    private void findViews() {
        hintLabel = (TextView) findViewById(R.id.componentHintLabel);
        rightButton = (Button) findViewById(R.id.componentTitleBarRightButton);
    }

    /**
     * Sorting relies on the parcelled elements' natural ordering; a missing or empty list is left
     * unsorted.
     */
    private void readClaimStatusExtras() {
        claimStatuses = getIntent().getParcelableArrayListExtra("com.jaltavo.ew.mpos.android.intent.extra.CLAIM_STATUS_LIST");
        if (claimStatuses != null && claimStatuses.size() > 0)
            Collections.sort(claimStatuses);
    }

    private boolean isListEmpty() {
        return claimStatuses == null || claimStatuses.size() == 0;
    }

    private void setupViews() {
        TextView titleBarTextView = (TextView) findViewById(R.id.componentTitleBarText);
        titleBarTextView.setText(R.string.title_bar_text_claim_status);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClicked(ClaimStatusListActivity.this);
            }
        });

        // Each element is cast to ClaimStatusModel, so the extra must hold only that type.
        List items = new ArrayList<ClaimStatusItem>();
        if (claimStatuses != null) {
            for (Object o : claimStatuses) {
                ClaimStatusModel claimStatus = (ClaimStatusModel) o;
                items.add(new ClaimStatusItem(claimStatus));
            }
        }

        hintLabel.setText(R.string.label_no_item);
        ListView listView = (ListView) findViewById(R.id.listViewListItems);
        // With no statuses no adapter is attached, and the hint label serves as the list's empty
        // view.
        if (isListEmpty()) {
            hintLabel.setVisibility(View.VISIBLE);
            listView.setEmptyView(hintLabel);
        } else {
            ClaimStatusAdapter claimStatusAdapter = new ClaimStatusAdapter(this, items);
            setupList(claimStatusAdapter);
        }
    }

    private void openParameters() {
        Intent launchIntent = new Intent(this, ParametersActivity.class);
        startActivityForResult(launchIntent, 10021);
    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        };
    }

    /**
     * Static helper the right button's listener uses to reach the private openParameters.
     */
    static void onRightButtonClicked(ClaimStatusListActivity activity) {
        activity.openParameters();
    }

    /**
     * Passes the list view id so ListViewActivity can bind the list that setupList fills.
     */
    public ClaimStatusListActivity() {
        super(R.id.listViewListItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode: ").append(resultCode).append(" requestCode: ").append(requestCode);
        // Both checks are needed so a cancelled parameters screen, or a result for another
        // request, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 10021) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_status_list);
        readClaimStatusExtras();
        findViews();
        setupViews();

    }
}
