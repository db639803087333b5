/*
 * Shows a received PIN code as text and as a CODE_128 barcode, and reports the receipt to the
 * server. start packs the ticket and reference number into the intent. onCreate reads them, builds
 * the view, then sends a receipt confirmation carrying the cashier id and the terminal
 * coordinates, both keyed by the reference number. Back press and the title's back button both go
 * to the main tab instead of popping this screen.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import api.request.ReceivedConfirmTask;
import api.request.ReservePinCodeListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.util.AppLauncher;
import com.jaltavo.ew.mpos.common.api.saleschain.SetTerminalCoordinatesRequest;
import com.jaltavo.ew.mpos.common.api.topup.PinCodeReceivedConfirmRequest;

import apicallback.DialogErrorHandler;

import apitask.SetTerminalCoordinatesCall;

public class ReceivedPinCodeActivity extends BaseActivity2 {
    private String ticket;
    private String referenceNumber;
    private TextView pinText;
    private ImageView pinBarcode;

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Both fields are null if the activity was started without these extras.
        ticket = intent.getStringExtra("ticket");
        referenceNumber = intent.getStringExtra("referenceNumber");
        new StringBuilder().append("PinCode received: \n").append(ticket);
    }

    private void sendTerminalCoordinates(String referenceNumber) {
        String[] coordinates = ApplicationHolder.getCoordinates();
        SetTerminalCoordinatesRequest setTerminalCoordinatesRequest = new SetTerminalCoordinatesRequest();
        setTerminalCoordinatesRequest.setReferenceNumber(referenceNumber);
        // Index 0 is sent as latitude and index 1 as longitude, so the coordinates array needs at
        // least two elements.
        setTerminalCoordinatesRequest.setLatitude(coordinates[0]);
        setTerminalCoordinatesRequest.setLongitude(coordinates[1]);
        SetTerminalCoordinatesCall.send(setTerminalCoordinatesRequest, new DialogErrorHandler(true));
    }

    private void confirmPinReceived(String referenceNumber) {
        PinCodeReceivedConfirmRequest pinCodeReceivedConfirmRequest = new PinCodeReceivedConfirmRequest();
        pinCodeReceivedConfirmRequest.setCashierId(ApplicationHolder.getCashierId());
        new ReceivedConfirmTask(
                pinCodeReceivedConfirmRequest,
                referenceNumber,
                new ReservePinCodeListener(referenceNumber),
                new DialogErrorHandler(true))
                .execute();
    }


    private void setupView() {
        ((TextView) findViewById(R.id.componentTitleBarText)).setText(R.string.title_bar_text_pincode_received);
        findViewById(R.id.componentTitleBarPrevButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppLauncher.openMainTab(false);
            }
        });

        pinText = (TextView) findViewById(R.id.pin_text);
        pinText.setText(ticket);

        pinBarcode = (ImageView) findViewById(R.id.pin_barcode);
        // The barcode is rendered at 1000 by 400 pixels, a wide strip for a one-dimensional
        // format.
        final int height = 400;
        final int width = 1000;
        MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
        try {
            BitMatrix matrix = qrCodeWriter.encode(ticket, BarcodeFormat.CODE_128, width, height);
            Bitmap bitmap = new BarcodeEncoder().createBitmap(matrix);
            pinBarcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            new StringBuilder().append("setupView: encoding pincode to barcode").append(e.toString());
        }
    }

    public static void start(Context context, String ticket, String referenceNumber) {
        Intent intent = new Intent(context, ReceivedPinCodeActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("referenceNumber", referenceNumber);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, which startActivity
        // otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_pin_code);

        // Must come first, because setupView and both server calls read the fields it sets.
        readIntentExtras();
        setupView();
        confirmPinReceived(referenceNumber);
        sendTerminalCoordinates(referenceNumber);

        /*
         * Handle back press.
         */
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back press leads to the main tab, the same as the title bar button.
                AppLauncher.openMainTab(false);
            }
        });
    }
}
