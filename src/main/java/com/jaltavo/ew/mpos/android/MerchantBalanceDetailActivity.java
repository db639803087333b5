/*
 * Shows a list of merchant balances passed in the launching intent, or a "no item" hint when there
 * are none. The list is read from a parcelable extra and sorted in the elements' natural order.
 * buildRows then turns it into a header, one row per balance and a footer, and the result is given
 * to the RecyclerView adapter. The header takes the first date and first begin balance, and the
 * footer takes the last end balance.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.MerchantBalanceItem;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.MerchantBalanceAdapter;
import com.jaltavo.ew.mpos.common.api.model.MerchantBalance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listitem.MerchantBalanceFooter;
import listitem.MerchantBalanceHeader;
import listitem.MerchantBalanceRow;

public class MerchantBalanceDetailActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView hintLabel;
    private List balances;

    private void loadBalancesFromIntent() {
        // If the extra is absent, balances is null; isBalanceListEmpty treats that the same as an
        // empty list.
        balances = getIntent().getParcelableArrayListExtra("com.jaltavo.ew.mpos.android.intent.extra.MERCHANT_BALANCE_LIST");
        if (balances != null && balances.size() > 0) {
            // Sorting makes the first and last entries in buildRows the ends of the sorted order,
            // which the header and footer depend on.
            Collections.sort(balances);
        }
    }

    /**
     * Requires a non-empty list, since get(0) would throw otherwise; it is only called when
     * isBalanceListEmpty is false. For example, three balances give five rows: header, three rows
     * and footer.
     */
    private List buildRows() {
        List rows = new ArrayList();
        int lastIndex = balances.size() - 1;
        MerchantBalance firstBalance = (MerchantBalanceItem) balances.get(0);
        MerchantBalance lastBalance = (MerchantBalanceItem) balances.get(lastIndex);
        rows.add(new MerchantBalanceHeader(firstBalance.getDate(), lastBalance.getDate(), firstBalance.getBeginBalance()));
        for (MerchantBalanceItem balance : (List<MerchantBalanceItem>) balances) {
            rows.add(new MerchantBalanceRow(balance));
        }
        rows.add(new MerchantBalanceFooter(lastBalance.getEndBalance()));
        return rows;
    }

    private boolean isBalanceListEmpty() {
        return balances == null || balances.size() == 0;
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.componentTitleBarText)).setText(R.string.title_bar_text_merchant_balance);
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        hintLabel = (TextView) findViewById(R.id.componentHintLabel);
        hintLabel.setText(R.string.label_no_item);
        // The hint is made visible only for an empty list, and in that case no adapter is set.
        if (isBalanceListEmpty()) {
            hintLabel.setVisibility(View.VISIBLE);
        } else {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                    .color(ContextCompat.getColor(this, R.color.light_gray))
                    .size(2)
                    .build());
            recyclerView.setAdapter(new MerchantBalanceAdapter(buildRows()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_balance_detail);
        // Must run before setupViews, which reads balances to choose between the hint and the
        // list.
        loadBalancesFromIntent();
        setupViews();
    }
}
