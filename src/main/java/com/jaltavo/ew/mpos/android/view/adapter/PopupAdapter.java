/*
 * Backs a filterable popup list of strings and tells a listener how tall the popup should be. The
 * constructor copies the items into filteredItems, which getCount, getItem and getView read;
 * ListFilter rebuilds that list from the original items on each filter pass. setHeightListener
 * measures one inflated row and reports a height, and each published filter result reports it
 * again. The popup therefore grows up to maxVisibleCount rows and then stops.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jaltavo.ew.mpos.android.lyca.R;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List items;
    private List filteredItems;
    private ListFilter filter;
    private final int maxVisibleCount = 4;
    private final int layoutRes = R.layout.popupwindow_item;
    private OnHeightChangeListener heightListener;
    private int popupHeight;
    
    public void setHeightListener(OnHeightChangeListener listener) {
        heightListener = listener;
        View heightView = LayoutInflater.from(context).inflate(layoutRes, null);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the row is measured at its natural
        // height, which is then used as the height of one row.
        heightView.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0));
        popupHeight = heightView.getMeasuredHeight();
        updateHeight();
    }
    
    public PopupAdapter(Context activity, List items) {
        this.context = activity;
        this.items = items;
        this.filteredItems = new ArrayList(items);
        filter = new ListFilter();
    }
    
    @Override
    public Filter getFilter() {
        return filter;
    }
    
    // Caps the popup at the height of maxVisibleCount rows, otherwise lets it wrap its content.
    private void updateHeight() {
        if (heightListener != null) {
            // With a row height of 48 px, six matching items give 192 px, while four or fewer give
            // WRAP_CONTENT.
            heightListener.onHeightCalculated((getCount() > maxVisibleCount)
                    ? (popupHeight * maxVisibleCount) : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    
    @Override
    public int getCount() {
        return filteredItems.size();
    }
    
    @Override
    public Object getItem(int i) {
        return filteredItems.get(i);
    }
    
    @Override
    public long getItemId(int i) {
        // The id is just the position in the current filtered list.
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder holder = null;
        if (view == null) {
            holder = new ItemHolder();
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            holder.text = view.findViewById(R.id.pop_text);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // Items are cast to CharSequence here and to String in ListFilter, so the list must hold
        // strings.
        holder.text.setText((CharSequence) filteredItems.get(i));
        return view;
    }
    
    private class ItemHolder {
        TextView text;
    }
    
    private class ListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint yields the full original list.
            if (constraint == null) {
                results.count = items.size();
                results.values = items;
            } else {
                // Matching is a case-insensitive substring test: the constraint "ab" keeps "Cab"
                // and "ABC" but drops "Bad".
                String filter = constraint.toString().toLowerCase();
                int count = items.size();
                ArrayList<String> filteredItems = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    String item = (String) items.get(i);
                    if (item.toLowerCase().contains(filter)) {
                        filteredItems.add(item);
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            }
            return results;
        }
        
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredItems = (ArrayList<String>) results.values;
            // The height is worked out again before the redraw, since the number of matches may
            // have crossed maxVisibleCount.
            updateHeight();
            notifyDataSetChanged();
        }
    }
    
    public interface OnHeightChangeListener {
        void onHeightCalculated(int height);
    }
}
