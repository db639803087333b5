/*
 * Base RecyclerView adapter that keeps the item list, a display mode code, an optional item size
 * and a click listener for subclasses to read. Mode starts as picture and item size as zero,
 * meaning no size override; item ids are positions.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ModeRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Subclasses compare these codes with equals; PTL is the picture-text-label mode.
     */
    public static String MODE_PICTURE = "P";
    public static String MODE_TEXT = "T";
    public static String MODE_PICTURE_TEXT = "PT";
    public static String MODE_PICTURE_TEXT_LABEL = "PTL";

    private Context context;

    private List items;
    /**
     * Fixed at two and only exposed through the getter.
     */
    private int spanCount = 2;
    private int itemSize;
    protected String mode = MODE_PICTURE;
    protected OnItemClickListener listener;

    public List getItems() {
        return items;
    }

    public int getItemSize() {
        return itemSize;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The adapter is not notified here; callers must call a notify method for the change to show.
     */
    public void setItems(List items) {
        this.items = items;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * The Boolean is unboxed, so a null value throws NullPointerException.
     */
    public void setVisible(Boolean isVisible, View view) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ModeRecyclerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
