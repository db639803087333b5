/*
 * Base activity for a single ListView whose id is fixed at construction; setupList finds that
 * view, attaches the given adapter and the subclass's click listener, and keeps the adapter's item
 * list.
 */
package com.jaltavo.ew.mpos.android;

import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltavo.ew.mpos.android.view.adapter.ListAdapterBase;

import java.util.List;

public abstract class ListViewActivity extends BaseActivity{
    private ListView listView;
    private int listViewId;
    private List items;

    protected ListViewActivity(int listViewId) {
        this.listViewId = listViewId;
    }

    protected abstract AdapterView.OnItemClickListener getItemClickListener();

    /**
     * Must be called after the layout holding listViewId is set, or findViewById returns null.
     */
    public void setupList(ListAdapterBase adapter) {
        this.setItems(adapter.getItems());
        this.listView = (ListView)this.findViewById(this.listViewId);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this.getItemClickListener());
    }

    protected void setItems(List items) {
        this.items = items;
    }

}
