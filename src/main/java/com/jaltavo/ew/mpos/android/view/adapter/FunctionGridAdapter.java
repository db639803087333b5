package com.jaltavo.ew.mpos.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;

import dao2.EmailDao;
import database.DatabaseHelper;
import ui.GridItem;
import ui.GridItemIcon;

import java.util.List;

/**
 * Grid of function tiles. The tile whose icon is the message drawable also shows an unread-message
 * count badge.
 */
public class FunctionGridAdapter extends ModeRecyclerAdapter {
    public static class FunctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;
        public Button badgeButton;
        private OnFunctionClickListener clickHandler;
        
        /**
         * The click handler is captured here. setClickListener therefore has to be called before
         * the grid creates its holders, or clicks are ignored.
         */
        public FunctionViewHolder(View itemView, OnFunctionClickListener clickHandler) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView);
            iconView = itemView.findViewById(R.id.imageView);
            badgeButton = itemView.findViewById(R.id.badge_red_button);
            this.clickHandler = clickHandler;
            itemView.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View v) {
            if (clickHandler != null) {
                // The layout position is the row as shown on screen, which can differ from the
                // adapter position while updates are pending.
                clickHandler.onFunctionClick(v, getLayoutPosition());
            }
        }
    }
    
    private EmailDao databaseHelper = new EmailDao(DatabaseHelper.getInstance().getReadableDatabase());
    private int badgeCount = 0;
    
    public void bindFunction(final FunctionViewHolder holder, int position) {
        GridItem gridItem = (GridItem) getItems().get(position);
        GridItemIcon icon = gridItem.getIcon();
        
        // A tile without an icon gets a placeholder image.
        if (icon != null) {
            holder.iconView.setImageResource(icon.getDrawableRes());
        } else {
            holder.iconView.setImageResource(R.drawable.ic_no_image);
        }
        
        // The message function shows the number of unread messages as a badge
        if (icon != null && icon.getDrawableRes() == R.drawable.temp_meesage_function) {
            // The unread count is read from the database on every bind of the message tile, so it
            // stays current when the grid is rebound.
            badgeCount = databaseHelper.countUnread();
            
            // A count of zero hides the badge instead of showing "0".
            if (badgeCount != 0) {
                holder.badgeButton.setVisibility(View.VISIBLE);
                holder.badgeButton.setText(String.valueOf(badgeCount));
            } else {
                holder.badgeButton.setVisibility(View.GONE);
            }
        }
        
        holder.titleView.setText(gridItem.getTitle());
    }
    
    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View functionView = LayoutInflater.from(viewGroup.getContext())
                                          .inflate(R.layout.grid_item_function, viewGroup, false);
        return new FunctionViewHolder(functionView, clickListener);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FunctionViewHolder holder = (FunctionViewHolder) viewHolder;
        bindFunction(holder, i);
    }
    
    public interface OnFunctionClickListener {
        void onFunctionClick(View clickedView, int position);
    }
    
    private OnFunctionClickListener clickListener;
    
    public void setClickListener(OnFunctionClickListener listener) {
        this.clickListener = listener;
    }
    
    public FunctionGridAdapter(Context context, List items, int numberOfColumns) {
        super(context, items);
    }
}
