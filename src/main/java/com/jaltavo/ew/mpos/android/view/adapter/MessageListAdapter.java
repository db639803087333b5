/*
 * Shows mail messages in a RecyclerView with a title and content per row, greyed out once read.
 * setMessages copies the given list into a new one, so later changes to the caller's list do not
 * reach the adapter. removeAt and restoreRemoved give one level of undo through removedPair: a
 * removal remembers its index and message, and a restore puts the message back at that index. A
 * row click reads the message from the row's tag and passes it to the registered listener.
 */
package com.jaltavo.ew.mpos.android.view.adapter;

import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavo.ew.mpos.android.lyca.R;
import com.jaltavo.ew.mpos.android.model.MailMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        
        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recyclerview_item_title);
            contentView = itemView.findViewById(R.id.recyclerview_item_content);
        }
        
    }
    
    private List messages;
    /**
     * Holds the index and message of the latest removeAt; a newer removal replaces it, and
     * restoreRemoved clears it.
     */
    private Pair removedPair;
    private OnMessageClickListener clickListener;
    
    /**
     * Interface for message item click handler
     */
    public interface OnMessageClickListener {
        /**
         * Called when a message item is clicked
         *
         * @param mailMessage clicked mail message
         */
        void onMessageClick(MailMessage mailMessage);
    }
    
    /**
     * Handles message click
     *
     * @param view clicked view
     */
    private void onMessageItemClicked(View view) {
        if (clickListener != null) {
            MailMessage selectedMessage = (MailMessage) view.getTag();
            clickListener.onMessageClick(selectedMessage);
            // After the listener runs, every row is rebound, so the colors follow each message's
            // current read state.
            notifyItemRangeChanged(0, getItemCount());
        }
    }
    
    public void clearAll() {
        // The count is read before clearing, so the removed range covers every row present at that
        // moment.
        notifyItemRangeRemoved(0, getItemCount());
        messages.clear();
    }
    
    public boolean isEmpty() {
        return messages.isEmpty();
    }
    
    @Override
    public int getItemCount() {
        return messages.size();
    }
    
    public void bindMessage(MessageViewHolder holder, int i) {
        MailMessage mailMessage = (MailMessage) messages.get(i);
        holder.titleView.setText(mailMessage.getObject());
        holder.contentView.setText(mailMessage.getContent());
        // The message is kept as the row's tag; the click handler reads it back from there.
        holder.itemView.setTag(mailMessage);
        
        if (mailMessage.isRead()) {
            holder.titleView.setTextColor(Color.GRAY);
            holder.contentView.setTextColor(Color.GRAY);
        } else {
            holder.titleView.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.titles_level_1_text_color));
            holder.contentView.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.titles_level_1_text_color));
        }
    }
    
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View productView = LayoutInflater.from(viewGroup.getContext())
                                         .inflate(R.layout.message_recyclerview_item, viewGroup, false);
        MessageViewHolder viewHolder = new MessageViewHolder(productView);
        // The listener is set once per created holder; because it finds the message through the
        // tag, it stays correct after the row is rebound.
        viewHolder.itemView.setOnClickListener(view -> onMessageItemClicked(view));
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        bindMessage(holder, i);
    }
    
    public MailMessage removeAt(int position) {
        // The pair is saved before removal, so restoreRemoved can put the message back at the same
        // index.
        removedPair = new Pair(position, messages.get(position));
        MailMessage message = (MailMessage) messages.remove(position);
        notifyItemRemoved(position);
        return message;
    }
    
    /**
     * Refill list view with received mail messages
     *
     * @param mailMessageList list to refill RecyclerView
     */
    public void setMessages(List mailMessageList) {
        messages = new ArrayList<>();
        messages.addAll(mailMessageList);
    }
    
    /**
     * Sets click listener
     *
     * @param listener implementation of {@link OnMessageClickListener}
     */
    public void setClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }
    
    public MailMessage restoreRemoved() {
        if (removedPair != null) {
            // List.add(index, item) throws IndexOutOfBoundsException if the list has since shrunk
            // below the stored index; after a restore the pair is cleared, so a second call
            // returns null.
            int index = (int) removedPair.first;
            MailMessage item = (MailMessage) removedPair.second;
            messages.add(index, item);
            notifyItemInserted(index);
            removedPair = null;
            return item;
        }
        return null;
    }
}
