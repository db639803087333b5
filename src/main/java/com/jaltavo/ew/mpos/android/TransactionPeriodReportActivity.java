/*
 * Builds and prints a period report from a list of voucher transactions passed in through
 * startReport. onCreate finishes at once when no list is present. buildReportRows groups the
 * transactions into summary rows and keeps a running total over the successful ones, and
 * prepareReport derives a date-range label from the list's last and first entries. The print
 * button sends the adapter's rows, the total and the label to the receipt printer, at most once
 * per five seconds.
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
import com.jaltavo.ew.mpos.android.model.TransactionSummary2;
import com.jaltavo.ew.mpos.android.model.VoucherTransaction;
import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.android.view.SeparatorItemDecoration;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.DailyReportAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TransactionPeriodReportActivity extends BaseActivity2
		implements View.OnClickListener {

	/**
	 * Static because startReport fills it before the activity exists; onDestroy clears it once
	 * the screen finishes.
	 */
	private static List<VoucherTransaction> transactionList;

	private RecyclerView transactionRecycler;
	private Button printButton;

	private DailyReportAdapter reportAdapter;
	private ReceiptPrinter reportPrinter;
	private String periodLabel;
	/**
	 * Starts at 0, so the first tap always prints.
	 */
	private long lastPrintTime;
	private final int printIntervalMs = 5000; // 5 sec

	/**
	 * Accumulated by buildReportRows, which runs once per instance from prepareReport; a second
	 * run would add every success again.
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;
	/**
	 * Transactions with the same ean code, face value and net price share one row; that row's
	 * provider name, product name, amount and fee come from the first such transaction.
	 */
	private List<TransactionSummary2> buildReportRows() {
		boolean containFailed = getIntent().getBooleanExtra("EXTRA_CONTAIN_FAILED_TRANS",false);

		Map<String, TransactionSummary2> map = new LinkedHashMap<>();
		List<TransactionSummary2> reportEntries = new ArrayList<>();

		String defaultProviderName = getString(R.string.label_others);

		for (VoucherTransaction report : transactionList) {
			// Example key: ean 123, face 10.00, net 9.50 gives 123;10.00;9.50. BigDecimal toString
			// keeps the scale, so 10 and 10.00 produce different rows.
			String key = report.getEanCode() + ";" +
					report.getFaceValue() + ";" +
					report.getNetPrice();
			String transStatus = report.getTransactionStatus();
			boolean isSuccess = "C".equals(transStatus) || "Y".equals(transStatus);
			TransactionSummary2 item = map.get(key);
			if (item == null) {
				item = new TransactionSummary2();
				String providerName = StringUtils.isBlank(report.getProviderName()) ? defaultProviderName :
						report.getProviderName();
				item.setName(providerName);
				item.setCode(report.getProductName());
				item.setAmount(report.getFaceValue());
				item.setFee(report.getNetPrice());
				// A new row records its first result before the filter; if failed transactions are
				// excluded and this one failed, the row is dropped, and a later success with the
				// same key starts a fresh row.
				item.recordResult(isSuccess);
				if(containFailed||isSuccess) {
					map.put(key, item);
				}
			} else {
				if(containFailed||isSuccess) {
					item.recordResult(isSuccess);
				}
			}

			// The total counts every success whatever the filter, adding amount minus fee; for
			// example, 10.00 and 9.50 add 0.50.
			if (isSuccess) {
				BigDecimal amount = item.getAmount();
				BigDecimal fee = item.getFee();
				totalAmount = totalAmount.add(amount.subtract(fee));
			}
		}

		// LinkedHashMap keeps first-seen order, so the rows follow the order of transactionList.
		for (String key : map.keySet()) {
			reportEntries.add(map.get(key));
		}

		return reportEntries;
	}

	private void prepareReport() {
		reportPrinter = new ReceiptPrinter();

		reportAdapter = new DailyReportAdapter();
		reportAdapter.setReports(buildReportRows());

		// The last entry supplies the start date and the first entry the end date, so the list is
		// expected newest first; an empty list makes get throw.
		Date startDate = DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss",
				transactionList.get(transactionList.size()-1).getDatetime());
		String startDateStr = DateUtils.formatDate(startDate);

		Date endDate = DateUtils.parseDateWith("yyyy-MM-dd HH:mm:ss",
				transactionList.get(0).getDatetime());
		String endDateStr = DateUtils.formatDate(endDate);

		// Example: if both entries fall on the same day, one date is shown; otherwise the label
		// reads start ~ end.
		periodLabel = startDateStr.equals(endDateStr)?
				startDateStr:
				startDateStr + " ~ " + endDateStr;
	}

	private void findViews() {
		transactionRecycler = (RecyclerView) findViewById(R.id.rv_transaction);
		transactionRecycler.setLayoutManager(new LinearLayoutManager(this));

		transactionRecycler.addItemDecoration(new SeparatorItemDecoration.SeparatorItemDecorationBuilder().build());

		printButton = (Button) findViewById(R.id.btn_print);
	}

	private void setupView() {
		TextView titleBar = (TextView) findViewById(R.id.componentTitleBarText);
		titleBar.setText(R.string.title_bar_text_transaction_daily_report);

		ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null);

		transactionRecycler.setAdapter(reportAdapter);

		printButton.setOnClickListener(this);
	}

	/**
	 * The list is stored by reference, not copied; containFailed travels as an intent extra that
	 * buildReportRows reads.
	 */
	public static void startReport(Context context,
								   ArrayList transactions, boolean containFailed) {
		transactionList = transactions;
		Intent intent = new Intent(context,
				TransactionPeriodReportActivity.class);
		intent.putExtra("EXTRA_CONTAIN_FAILED_TRANS", containFailed);
		context.startActivity(intent);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_print:
				long currentTimeInMs = System.currentTimeMillis();
				// Example: taps 3 s and 6 s after a print skip and then print; lastPrintTime is
				// taken after printReport returns.
				if (currentTimeInMs - lastPrintTime > printIntervalMs) {
					reportPrinter.printReport(this, totalAmount, periodLabel, reportAdapter.getReports());
					lastPrintTime = System.currentTimeMillis();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch without a preceding startReport, or after the list was cleared, finds null and
		// closes before any view is set.
		if (transactionList == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_transaction_daily_report);

		findViews();
		// prepareReport must sit between findViews and setupView, because setupView attaches the
		// adapter that prepareReport creates.
		prepareReport();
		setupView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the list once the screen is closed; a new startReport call is needed before the
		// next launch. A screen recreated after a configuration change keeps it.
		if (isFinishing()) {
			transactionList = null;
		}
	}

}
