/*
 * Base for list view adapters that keeps a context and the list given at construction. Count and
 * item lookup read that list directly, and each item's id is its position.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapterBase extends BaseAdapter {

    private Context context;

    private List items;

    public Context getContext() {
        return context;
    }

    public List getItems() {
        return items;
    }

    public ListAdapterBase(Context context, List items) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
