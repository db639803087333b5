/*
 * Sizes the items of a grid recycler from a seek-bar column count: the width minus 40 px per
 * column, divided by the columns. setupRecycler must run before any seek change, since it binds
 * the label and seek bar the listener writes to and starts both at two columns. The measured width
 * is taken on first layout and kept across recreation through the instance state, and a scan
 * result opens reservation for the matching product.
 */
package com.jaltavo.ew.mpos.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.Product2;
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter;

import dao2.ProductDao;
import database.DatabaseHelper;

public abstract class ColumnSizeActivity extends RecyclerActivity {
    private TextView columnsLabel;
    private SeekBar columnSeekBar;
    private int imageSize;
    private int labelResource = R.string.label_columns;
    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is zero-based: progress 2 gives 3 columns, and with imageSize 600 each item
            // is (600 - 3 * 40) / 3 = 160.
            int columns = progress + 1;
            columnsLabel.setText(String.format(getResources().getString(labelResource), columns));
            ((GridLayoutManager)getLayoutManager()).setSpanCount(columns);
            ModeRecyclerAdapter adapter = (ModeRecyclerAdapter) getRecyclerView().getAdapter();
            // With no adapter attached, the label and span count still change but no item is
            // resized.
            if (adapter == null) {
                return;
            }
            adapter.setItemSize(remainingWidth(columns) / columns);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    protected abstract int getSeekBarId();

    @Override
    public void setupRecycler(final ModeRecyclerAdapter adapter) {
        super.setupRecycler(adapter);
        // The measured width exists only after layout, so the first item size is set in a layout
        // listener rather than here.
        getRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The width is measured on each run, and a restored width is kept only while the
                // recycler still reports 0.
                if (getRecyclerView().getMeasuredWidth() != 0) {
                    imageSize = getRecyclerView().getMeasuredWidth();
                }
                // At first layout progress is 1, so with a width of 600 each of 2 items is (600 -
                // 80) / 2 = 260.
                adapter.setItemSize(remainingWidth(columnSeekBar.getProgress() + 1) / (columnSeekBar.getProgress() + 1));
                adapter.notifyDataSetChanged();

                // Removing itself makes the sizing run once; afterwards only seek changes resize
                // items.
                getRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        columnsLabel = findViewById(getLabelId());
        columnsLabel.setText(String.format(getResources().getString(labelResource), 2));
        columnSeekBar = findViewById(getSeekBarId());
        // Progress is set before the listener is attached, so this initial value triggers no
        // resize.
        columnSeekBar.setProgress(1);
        columnSeekBar.setOnSeekBarChangeListener(seekListener);
        hideControls();
    }

    private void hideControls() {
        columnsLabel.setVisibility(View.GONE);
        columnSeekBar.setVisibility(View.GONE);
    }

    // Width left for items after 40 px of padding per column
    private int remainingWidth(int columns) {
        return imageSize - columns * 40;
    }

    protected abstract int getLabelId();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10016 is handled; a canceled result or missing data does nothing.
        if (requestCode == 10016) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String gencode = data.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SCAN_BARCODE_RESULT");
                ProductDao dao = new ProductDao(DatabaseHelper.getInstance().getReadableDatabase());
                Product2 product = dao.findByGencode(gencode);
                // When no product is found, no screen opens.
                if(product != null){
                    ReserveProductActivity.Companion.start(ColumnSizeActivity.this, product);
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the earlier width so sizing has a value while the recycler still measures 0.
        imageSize = savedInstanceState.getInt("imageSize");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageSize", imageSize);
    }
}
