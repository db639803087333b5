/*
 * Base grid screen of ReportingFunction tiles. Subclasses supply the data through loadData and
 * loadItems and set the column count. The class sorts the items, wraps each one with its icon in a
 * GridItem and hands them to FunctionGridAdapter through RecyclerActivity.setupRecycler. Tapping a
 * tile runs that function's execute with this activity. The grid is redrawn on resume and whenever
 * the "Broadcast_Email" broadcast arrives while the activity exists.
 */
package com.jaltavo.ew.mpos.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.ReportingFunction;
import com.jaltavo.ew.mpos.android.view.adapter.FunctionGridAdapter;
import com.jaltavo.ew.mpos.android.view.adapter.ModeRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import broadcast.BroadcastSender;
import ui.GridItem;
import ui.GridItemIcon;

public abstract class CommonGridActivity extends RecyclerActivity {
    private FunctionGridAdapter adapter;
    private List items;
    /**
     * Only redraws the current items; reloading them needs refreshItems.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            CommonGridActivity.this.adapter.notifyDataSetChanged();
        }
    };

    /**
     * Adds the subclass's footers to the vFooter container in list order; a null list from
     * getFooterViews adds nothing.
     */
    private void addFooterViews() {
        final ViewGroup v = (ViewGroup) this.findViewById(R.id.vFooter);
        final List footerViews = this.getFooterViews(v);
        if (footerViews == null) return;

        final Iterator iterator = footerViews.iterator();

        while (iterator.hasNext()) {
            final View footerView = (View) iterator.next();
            v.addView(footerView);
        }

    }

    /**
     * No generic item listener; taps go through the function listener set in setupGridAdapter.
     */
    @Override
    protected ModeRecyclerAdapter.OnItemClickListener getItemListener() {
        return null;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.gridViewGridItems;
    }

    /**
     * position indexes items, which keeps the same sorted order as the adapter's grid items, so
     * the tapped tile and the executed function match.
     */
    protected FunctionGridAdapter.OnFunctionClickListener createItemClickListener() {
        return new FunctionGridAdapter.OnFunctionClickListener() {
            public void onFunctionClick(View view, int position) {
                ((ReportingFunction) CommonGridActivity.this.items.get(position)).execute(CommonGridActivity.this);
            }
        };
    }

    /**
     * By default there is no footer; subclasses may build views for the given container.
     */
    protected List getFooterViews(ViewGroup container) {
        return null;
    }

    /**
     * Reloads and re-sorts items, then replaces the adapter's contents; setupGridAdapter must
     * already have created the adapter.
     */
    protected void refreshItems() {
        this.items = this.loadItems();
        // Sorting uses the natural order, so loadItems must return a modifiable list of mutually
        // comparable ReportingFunction objects.
        Collections.sort(this.items);
        List gridItems = new ArrayList();
        for (Object o : this.items) {
            ReportingFunction function = (ReportingFunction) o;
            gridItems.add(new GridItem(function, new GridItemIcon(function.getIconId())));
        }

        this.adapter.setItems(gridItems);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Creates the adapter with the subclass's column count and attaches the click listener after
     * setupRecycler.
     */
    protected void setupGridAdapter() {
        this.items = this.loadItems();
        Collections.sort(this.items);
        List gridItems = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            ReportingFunction function = (ReportingFunction) next;
            gridItems.add(new GridItem(function, new GridItemIcon(function.getIconId())));
        }

        this.adapter = new FunctionGridAdapter(this, gridItems, this.getColumnCount());
        this.setupRecycler(this.adapter);
        this.adapter.setClickListener(this.createItemClickListener());
    }

    protected abstract int getColumnCount();

    protected abstract List loadItems();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder().append("resultCode: ").append(resultCode).append(" requestCode: ").append(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_grid_item);
        // loadData runs before setupGridAdapter, so loadItems sees what it loaded.
        this.loadData();
        this.setupGridAdapter();
        this.addFooterViews();
        BroadcastSender.getInstance(this).registerReceiver(this.refreshReceiver, new IntentFilter("Broadcast_Email"));
    }

    protected abstract void loadData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.getInstance(this).unregisterReceiver(this.refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adapter.notifyDataSetChanged();
    }
}
