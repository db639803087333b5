/*
 * Shows the details of one stored PIN code record and reprints its ticket marked as a duplicate.
 * start passes the record id. onCreate loads the record from PinCodeDao, then loads the product
 * from ProductDao, looking it up by gencode with the record's product name as the key, and fills
 * the labelled rows. printDuplicate fills the stored ticket template with the record, wraps it in
 * Duplicate banner lines and sends it line by line to the printer.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.OfflinePinCodeDetailBinding;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.PinCodeRecord;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.util.DateUtils;
import com.jaltavo.ew.mpos.android.util.TicketUtils;
import com.jaltavo.ew.mpos.android.view.ViewUtils;

import dao2.PinCodeDao;
import dao2.ProductDao;
import dao2.TicketCache;

import database.DatabaseHelper;

import java.util.List;

import printer.Printer2;

public class OfflinePinCodeDetailActivity extends BaseActivity {

    private OfflinePinCodeDetailBinding binding;
    private PinCodeRecord transaction;
    private Product2 ticket;

    /**
     * Opens this screen; the id extra is its only input, and loadData reads it back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, OfflinePinCodeDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_pincode_detail);
        binding.setLifecycleOwner(this);
        loadData();
        bindViews();
    }

    private void loadData() {
        PinCodeDao pinCodeDao = new PinCodeDao(DatabaseHelper.getInstance().getReadableDatabase());
        // The id must match a stored record, and that record's product name must match a product
        // gencode. Neither result is null-checked before bindViews uses it.
        transaction = (PinCodeRecord) pinCodeDao.findById(getIntent().getStringExtra("id"));
        ProductDao productDao = new ProductDao(DatabaseHelper.getInstance().getReadableDatabase());
        ticket = productDao.findByGencode(transaction.getProductName());
        EwMposApplication.getInstance().getApiClient();
    }

    private void bindViews() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        // 設置基礎查詢結果相關資料
        ViewUtils.loadProductImage(binding.productImage, ticket.getFileId(), ticket.getDefaultImageName());
        binding.productName.setText(ticket.getName());

        View amountComponent = this.findViewById(R.id.componentDataRowAmount);
        TextView amountName = (TextView) amountComponent.findViewById(R.id.tvDataLabel);
        amountName.setText(R.string.label_product_amount);
        TextView amount = (TextView) amountComponent.findViewById(R.id.tvDataValue);
        amount.setText(ticket.getFaceValue().toPlainString());
        amount.setTextColor(ContextCompat.getColor(this, R.color.green_text_color));
        // 產品條碼
        View productId = this.findViewById(R.id.componentDataRowProductGencode);
        ((TextView) productId.findViewById(R.id.tvDataLabel)).setText(R.string.label_product_gencode);
        ((TextView) productId.findViewById(R.id.tvDataValue)).setText(ticket.getGencode());

        // 兌換碼
        View barcodeRow = this.findViewById(R.id.componentDataRowProductSerial);
        ((TextView) barcodeRow.findViewById(R.id.tvDataLabel)).setText(R.string.label_product_serial);
        ((TextView) barcodeRow.findViewById(R.id.tvDataValue)).setText(transaction.getSerial());
        // 交易日期
        View datetimeRow = this.findViewById(R.id.componentDataRowTransactionDatetime);
        ((TextView) datetimeRow.findViewById(R.id.tvDataLabel)).setText(R.string.label_time);
        ((TextView) datetimeRow.findViewById(R.id.tvDataValue)).setText(DateUtils.formatDateTimeMillis(transaction.getCreatedAt()));
        // The cashier id row shows the value of the record's getCustomerPhone.
        View cashierRow = this.findViewById(R.id.componentDataRowCashierId);
        ((TextView) cashierRow.findViewById(R.id.tvDataLabel)).setText(R.string.label_cashier_id);
        ((TextView) cashierRow.findViewById(R.id.tvDataValue)).setText(transaction.getCustomerPhone());
        binding.printButton.setOnClickListener(this::printDuplicate);
    }

    private void printDuplicate(View view) {
        TicketCache ticketCache = new TicketCache(DatabaseHelper.getInstance().getReadableDatabase());
        String content = ticketCache.getDecodedTicketContent(ticket.getTicketId());
        content = TicketUtils.fillTemplate(content, transaction, ticket.getId(), "");
        // The banner goes above and below the filled ticket. A template "A\nB" becomes banner,
        // "A\nB\n", banner; "A\nB\n" gets no extra newline. In both cases the closing banner
        // starts on its own line.
        content = "@FNN;@CTR;---------- Duplicate ----------\n" +
                content + (content.endsWith("\n") ? "" : "\n") +
                "@FNN;@CTR;---------- Duplicate ----------";

        Printer2 printer = EwMposApplication.getInstance().getApiClient();
        // The printer address from the profile preferences is passed to printBarcode before the
        // lines are sent, and null is then given as the callback.
        printer.printBarcode(EwMposApplication.getInstance().getProfilePreferences().getPrinterAddress());
        String[] lines = TicketUtils.splitLines(content);
        TicketUtils.printLines(printer, lines);
        printer.setCallback(null);
    }

    private void onBackClicked(View view) {
        // Goes through the back-press dispatcher, so any registered back callbacks run before the
        // default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

}
