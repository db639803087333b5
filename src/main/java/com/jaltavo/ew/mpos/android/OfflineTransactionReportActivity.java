/*
 * Shows and prints a per-provider summary of offline transactions that is passed in through static
 * fields. startReport stores the totals and date range and then launches the screen; onCreate
 * closes the screen at once if no totals are set. Otherwise it groups the summaries into rows by
 * label, adds up a grand total, and wires a print button that ignores repeated clicks.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.report.print.ReceiptPrinter;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ServiceProvider;
import com.jaltavo.ew.mpos.android.model.TransactionSummary;
import com.jaltavo.ew.mpos.android.model.TransactionSummary2;
import com.jaltavo.ew.mpos.android.model.TransactionTotals;
import com.jaltavo.ew.mpos.android.view.SeparatorItemDecoration;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.DailyReportAdapter;
import com.jaltavo.ew.mpos.common.api.model.Provider;

import dao2.BaseDao;
import dao2.ProviderDao;

import database.DatabaseHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineTransactionReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are set only by startReport, which must be used to launch this screen. They
     * keep their values until the next call; after the process restarts they are null, and the
     * screen closes.
     */
    private static String startDate;
    private static String endDate;
    private static TransactionTotals totals;

    private RecyclerView transactionList;
    private Button printButton;

    private DailyReportAdapter reportAdapter;
    private ReceiptPrinter printer;
    private String dateRange;
    private long lastClickTime;
    /**
     * Minimum gap between two print runs, in milliseconds (5 seconds).
     */
    private final int clickInterval = 5000;
    /**
     * Starts at zero for each new screen and is added to only by buildItems, which setupAdapter
     * calls once.
     */
    private BigDecimal total = BigDecimal.ZERO;

    public static void startReport(Context context, TransactionTotals payload, String start, String end) {
        totals = payload;
        startDate = start;
        endDate = end;
        context.startActivity(new Intent(context, OfflineTransactionReportActivity.class));
    }

    /**
     * The first summary with a given label creates that label's row. The row is named after the
     * provider found by the summary's reference, or the "others" label if there is none, and takes
     * that summary's total as its amount and its balance as its fee. Later summaries with the same
     * label only call recordResult(true).
     */
    private List buildItems() {
        BaseDao providerDao = new ProviderDao(DatabaseHelper.getInstance().getReadableDatabase());
        Map<String, TransactionSummary2> report = new HashMap<String, TransactionSummary2>();
        String others = getString(R.string.label_others);
        for (TransactionSummary summary : (List<TransactionSummary>) totals.getItems()) {
            TransactionSummary2 row = report.get(summary.getLabel());
            if(row == null) {
                Provider provider = (ServiceProvider) providerDao.findById(summary.getReference());
                row = new TransactionSummary2();
                row.setName(provider == null ? others : provider.getName());
                row.setCode(summary.getLabel());
                row.setAmount(summary.getTotal());
                row.setFee(summary.getBalance());
                row.recordResult(true);
                report.put(summary.getLabel(), row);
            } else {
                row.recordResult(true);
            }
            // 離線結算, 依據手續費計算總價
            total = total.add(summary.getTotal().subtract(summary.getBalance()));
        }
        // The rows come from HashMap values, so their order is not tied to the order of the
        // summaries.
        return new ArrayList(report.values());
    }

    private void setupAdapter() {
        printer = new ReceiptPrinter();
        reportAdapter = new DailyReportAdapter();
        reportAdapter.setReports(buildItems());
        // A single day shows as just the start date "A"; a range shows as "A ~ B".
        dateRange = startDate.equals(endDate) ? startDate : (startDate + " ~ " + endDate);
    }

    private void bindViews() {
        transactionList = (RecyclerView) this.findViewById(R.id.rv_transaction);
        transactionList.setLayoutManager(new LinearLayoutManager(this));
        transactionList.addItemDecoration(new SeparatorItemDecoration.SeparatorItemDecorationBuilder().build());
        printButton = this.findViewById(R.id.btn_print);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, because after a process restart the static fields are
        // null and nothing can be built.
        if (totals == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_transaction_daily_report);
        bindViews();
        setupAdapter();
        setupListeners();
    }

    private void setupListeners() {
        TextView titleBarText = (TextView) this.findViewById(R.id.componentTitleBarText);
        titleBarText.setText(R.string.title_bar_text_transaction_daily_report);

        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

        // 设置List Adapter
        transactionList.setAdapter(reportAdapter);

        printButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated print clicks within the interval
        if (v.getId() == R.id.btn_print && System.currentTimeMillis() - lastClickTime > clickInterval) {
            printer.printReport(this, total, dateRange, reportAdapter.getReports());
            lastClickTime = System.currentTimeMillis();
        }
    }

}
