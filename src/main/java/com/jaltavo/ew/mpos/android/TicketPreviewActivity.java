/*
 * Previews a ticket. onCreate reads the "ticket" string extra and adds a TicketView built from it
 * to the showTicket container. A one-shot global layout listener then calls drawWatermark with the
 * decoded watermark bitmap after the container has been laid out.
 */
package com.jaltavo.ew.mpos.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.jaltavo.ew.mpos.android.lyca.R;

import ui.GridItemIcon;
import ui.TicketView;

public class TicketPreviewActivity extends BaseActivity2 {
    private String ticketText;
    private TicketView ticketView;
    private RelativeLayout container;
    private GridItemIcon ticketStyle;

    private void setupTicketView() {
        // Decoded before the listener is registered, so the layout callback has the bitmap ready.
        final Bitmap background = BitmapFactory.decodeResource(getResources(),
                R.drawable.watermark_alpha);
        container = findViewById(R.id.showTicket);
        ticketView = new TicketView(this, ticketText, ticketStyle);
        container.addView(ticketView);
        // Draw once the container has been laid out
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once, since global layout
                        // callbacks fire again on every later layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        drawWatermark(ticketText, background);
                    }
                });
    }

    private void drawWatermark(String ticketText, Bitmap watermark) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_preview);

        Intent intent = getIntent();

        intent.getBundleExtra("com.jaltavo.ew.mpos.android.intent.extra.EXTRA_DATA");
        // setupTicketView reads this field, so it must be set before that call.
        ticketText = intent.getStringExtra("ticket");

        setupTicketView();
    }
}
