/*
 * Popup window at the bottom of the screen that lists strings in a RecyclerView and reports a
 * tapped row's position and text to an OnItemSelectedListener. The constructor builds the list,
 * its dividers and the window settings. setItems and setOnItemSelectedListener forward to the
 * inner adapter, and show measures the list and then displays the window. The inner adapter
 * extends ListAdapter but reads its own items field for both count and binding.
 */
package com.jaltavo.ew.mpos.android.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class BottomListPopupWindow extends PopupWindow {

    private Context context;
    private int screenHeight;
    private RecyclerView recyclerView;
    private PopupListAdapter adapter;

    private void setupView(Context context) {
        adapter = new PopupListAdapter();
        this.recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Dividers are one pixel thick in the picker divider colour.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, R.color.picker_phone_code_divider))
                .size(1)
                .build());
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        setTouchable(true);
        // Focusable together with outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.bottomPopupWindow);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(recyclerView);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // The adapter is created by the constructor, so it exists before either setter can be
        // called.
        adapter.setListener(listener);
    }

    public void setItems(List items) {
        // Must be called before the list lays out, because getItemCount calls size on this list;
        // no notify is made, so items replaced later are not redrawn.
        adapter.setItems(items);
    }

    public void show() {
        // UNSPECIFIED in both directions lets the list measure its full content before the
        // wrap-content window sizes itself.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec
                (0, View.MeasureSpec.UNSPECIFIED));
        // Gravity.BOTTOM with zero offsets puts the window against the bottom edge.
        showAtLocation(new View(this.context), Gravity.BOTTOM, 0, 0);
    }

    public BottomListPopupWindow(Context context) {
        this.context = context;
        setupView(context);
    }


    private static class PopupListAdapter extends ListAdapter<String, PopupListAdapter.PopupViewHolder> {

        /**
         * Two strings count as the same item, and as having the same content, exactly when they
         * are equal.
         */
        private static DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }

        };

        private BottomListPopupWindow.OnItemSelectedListener listener;
        private List items;

        private void onItemClicked(View view) {
            if (listener != null) {
                // The position comes from the tag set in bindItem, not from the holder.
                int position = (Integer) view.getTag();
                listener.onItemSelected(position, (String) items.get(position));
            }
        }

        public void bindItem(PopupViewHolder holder, int position) {
            holder.getTextView().setText((CharSequence) items.get(position));
            // The tag lands on the row view itself, since the holder's text view is its itemView,
            // which is also the click target.
            holder.getTextView().setTag(position);
        }

        @NonNull
        @Override
        public PopupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_list_popupwindow, parent, false);
            view.setOnClickListener(v -> onItemClicked(v));
            return new PopupViewHolder(view);
        }

        void setListener(BottomListPopupWindow.OnItemSelectedListener listener) {
            this.listener = listener;
        }

        void setItems(List items) {
            this.items = items;
        }

        PopupListAdapter() {
            super(DIFF_CALLBACK);

        }

        @Override
        public int getItemCount() {
            // The count comes from the adapter's own list, so a null list throws here.
            return items.size();
        }

        class PopupViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            TextView getTextView() {
                return textView;
            }

            public PopupViewHolder(@NonNull View itemView) {
                super(itemView);
                // The inflated layout's root must be a TextView, or this cast throws
                // ClassCastException.
                this.textView = (TextView) itemView;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull PopupViewHolder holder, int position) {
            bindItem(holder, position);
        }
    }

}
