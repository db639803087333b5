/*
 * Builds the reports menu as a two-column grid of report actions. Merchant status and transactions
 * are always added, and five optional entries depend on flags read from ApplicationHolder in
 * onResume. The grid is rebuilt only when one of those flags changes. The message entry depends on
 * a resource value instead.
 */
package com.jaltavo.ew.mpos.android;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.MerchantPasswordMenuItem;
import com.jaltavo.ew.mpos.android.model.MerchantStatusMenuItem;
import com.jaltavo.ew.mpos.android.model.MessageMenuItem;
import com.jaltavo.ew.mpos.android.model.TransactionPagingJob;
import com.jaltavo.ew.mpos.android.model.OfflineTransactionAction;
import com.jaltavo.ew.mpos.android.model.ClaimStatusJob;
import com.jaltavo.ew.mpos.android.model.DetailedSalesAction;
import com.jaltavo.ew.mpos.android.model.PaymentHistoryAction;

import java.util.ArrayList;
import java.util.List;

public class ReportsPageActivity extends CommonGridActivity {

    /**
     * Cached flags that loadItems reads; onResume updates them all together whenever any one
     * differs from ApplicationHolder.
     */
    private boolean showMerchantBalance;

    private boolean showStockTransactions;

    private boolean showClaimStatus;

    private boolean showDetailedSales;

    private boolean showPaymentHistory;

    @Override
    protected List loadItems() {
        final Resources res = getResources();
        List items = new ArrayList<>();
        items.add(new MerchantStatusMenuItem(0, R.drawable.ic_merchant_status,
                res.getString(R.string.label_merchant_status)));
        if (showMerchantBalance)
            items.add(new MerchantPasswordMenuItem(1, R.drawable.ic_merchant_balance,
                    res.getString(R.string.label_merchant_balance)));
        items.add(new TransactionPagingJob(2, R.drawable.ic_transactions,
                res.getString(R.string.label_transactions)));
        if (showStockTransactions)
            items.add(new OfflineTransactionAction(3, R.drawable.ic_transactions,
                    res.getString(R.string.label_stock_transactions)));
        if (showClaimStatus)
            items.add(new ClaimStatusJob(4, R.drawable.ic_claim_status,
                    res.getString(R.string.label_claim_status)));
        // Ids do not follow list order: detailed sales (11) and payment history (12) are added
        // before the message entry (10).
        if (showDetailedSales)
            items.add(new DetailedSalesAction(11, R.drawable.ic_detailed_sales_report_svg,
                    res.getString(R.string.label_detailed_sales)));

        if (showPaymentHistory)
            items.add(new PaymentHistoryAction(12, R.drawable.ic_payment_history_report_svg,
                    res.getString(R.string.label_payment_history)));
        // The message entry is added only when the config_show_message_tab resource is false.
        if (!getResources().getBoolean(R.bool.config_show_message_tab))
            items.add(new MessageMenuItem(10, R.drawable.temp_meesage_function, getString(R.string.title_bar_text_message)));

        return items;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.componentTitleBarText)).setText(R.string.title_bar_text_select_report);
        findViewById(R.id.componentTitleBarPrevButton).setVisibility(View.GONE);
        this.isRootScreen = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean showMerchantBalance = ApplicationHolder.isMerchantBalanceEnabled();
        boolean showStockTransactions = ApplicationHolder.isStockTransactionsEnabled();
        boolean showClaimStatus = ApplicationHolder.isClaimStatusEnabled();
        boolean showDetailedSales = ApplicationHolder.isDetailedSalesEnabled();
        boolean showPaymentHistory = ApplicationHolder.isPaymentHistoryEnabled();

        // The fields start false, so the first resume rebuilds the grid only if some flag is true.
        if (this.showMerchantBalance != showMerchantBalance || this.showStockTransactions != showStockTransactions || this.showClaimStatus != showClaimStatus || this.showDetailedSales != showDetailedSales || this.showPaymentHistory != showPaymentHistory) {
            this.showMerchantBalance = showMerchantBalance;
            this.showStockTransactions = showStockTransactions;
            this.showClaimStatus = showClaimStatus;
            this.showDetailedSales = showDetailedSales;
            this.showPaymentHistory = showPaymentHistory;
            refreshItems();
        }
    }
}
