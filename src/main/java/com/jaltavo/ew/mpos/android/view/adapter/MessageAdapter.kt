/*
 * Shows a block of text as a list, one row per line. The init block splits the content when the
 * adapter is built and submits the lines to ListAdapter. Each bind passes the line text, together
 * with the row's text view and image view, to TicketUtils.styleTicketLine, which decides how the
 * line is shown.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.TicketUtils
import org.apache.commons.lang3.StringUtils

class MessageAdapter(content: String) :
    ListAdapter<String, MessageAdapter.MessageViewHolder>(MessageAdapter.MessageDiffCallback) {

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val contentView = itemView.findViewById<TextView>(R.id.tvContent)
        val contentImage = itemView.findViewById<ImageView>(R.id.ivContent)
    }

    /**
     * Lines are compared by value, so repeated identical lines count as the same item.
     */
    object MessageDiffCallback : DiffUtil.ItemCallback<String>() {

        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    init {
        // Turns each CRLF, CR or LF line ending into one "^^^" marker, so all three styles split
        // in the same way. Text that already contains "^^^" is split there as well.
        var list = Regex("\r\n|\r|\n").replace(content, "^^^")
        // Keeping every token means empty lines are kept too. For example, "a\r\n\nb" becomes
        // "a^^^^^^b", which splits into "a", "" and "b".
        submitList(StringUtils.splitByWholeSeparatorPreserveAllTokens(list, "^^^").toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_message_content, parent, false)
        return MessageViewHolder(itemView)
    }

    private fun bindMessage(holder: MessageViewHolder, position: Int) {
        TicketUtils.styleTicketLine(holder.contentView, holder.contentImage, getItem(position))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        bindMessage(holder, position)
    }
}
