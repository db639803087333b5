/*
 * Shows one mail message, passed in the intent under "EmailData", and prints it on request.
 * setupViews fills a title row and a time row and lists the content. The print button only opens a
 * confirm dialog, and only its confirm action runs printContent.
 */
package com.jaltavo.ew.mpos.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.databinding.ListScreenBinding;

import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.MailMessage;
import com.jaltavo.ew.mpos.android.util.TicketUtils;
import com.jaltavo.ew.mpos.android.view.ViewUtils;
import com.jaltavo.ew.mpos.android.view.adapter.MessageAdapter;
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog;

import java.util.List;

import printer.Printer2;

public class MessageContentActivity extends BaseActivity {

    private ListScreenBinding binding;
    /**
     * The printer client is fetched once, when the activity object is created, and is reused for
     * every print.
     */
    private Printer2 printer = EwMposApplication.getInstance().getApiClient();
    private MailMessage message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_content);
        binding.setLifecycleOwner(this);
        setupViews();
    }

    private void printContent() {
        try {
            // An exception from the barcode step, from splitting or from printing the lines is
            // caught, logged and shown as a dialog. The error callback is set only after the lines
            // are sent, so a throw skips it.
            printer.printBarcode(ApplicationHolder.getPrintSetting());
            String[] lines = TicketUtils.splitLines(message.getContent());
            TicketUtils.printLines(printer, lines);
            printer.setCallback(new PrintErrorCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            new ConfirmDialog.Builder()
                    .setActivity(this)
                    .setTitleImgType(3)
                    .setContentRes(R.string.message_printer_is_not_available)
                    .build()
                    .show();
        }

    }

    private void setupViews() {
        ViewUtils.setFinishOnClick(this, R.id.ivBack, null);

        // The launching screen must supply a MailMessage under this key, because the lines below
        // read it without a null check.
        message = getIntent().getParcelableExtra("EmailData");
        ((TextView) binding.footerGroup.findViewById(R.id.component_message_label)).setText(R.string.label_title);
        ((TextView) binding.footerGroup.findViewById(R.id.component_message_value)).setText(message.getObject());
        ((TextView) binding.headerGroup.findViewById(R.id.component_message_label)).setText(R.string.label_time);
        ((TextView) binding.headerGroup.findViewById(R.id.component_message_value)).setText(message.getTime());
        binding.itemsRecycler.setAdapter(new MessageAdapter(message.getContent()));
        binding.titleBarPrint.btnPrint.setOnClickListener(v -> confirmPrint(v));
    }

    private void confirmPrint(View view) {
        new ConfirmDialog.Builder()
                .setActivity(this)
                .setOnConfirmClickListener(this::printContent)
                .setContentRes(R.string.message_do_you_want_to_print)
                .enableCancelButton()
                .build().show();
    }

}
