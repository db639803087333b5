/*
 * Shows a list of SelectionForListType options as radio rows and reports taps to a listener. A
 * row's radio button is checked when the row's display message equals selectedValue. The adapter
 * never changes selectedValue itself, so after the listener reacts, the caller has to update
 * selectedValue and rebind the rows to move the check mark.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.common.api.model.SelectionForListType

class SelectionAdapter : ListAdapter<SelectionForListType, SelectionAdapter.SelectionViewHolder>(SelectionDiffCallback)  {

    var listener: ItemSelectionListener? = null

    /**
     * Compared with listDisplayMessage, not with a list key, so it must hold the displayed text.
     */
    var selectedValue: String = ""
    /**
     * Not read by this adapter; it is kept for callers.
     */
    var selectedText: String = ""

    interface ItemSelectionListener  {
        fun onItemSelected(selected: SelectionForListType)
    }

    class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val labelView = itemView.findViewById<TextView>(R.id.textView)
        val radioButton = itemView.findViewById<RadioButton>(R.id.radioButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_integration_select_item, parent, false)
        return SelectionViewHolder(itemView)
    }

    private fun bindItem(holder: SelectionViewHolder, position: Int) {
        val item = getItem(position)
        val itemValue = item.listDisplayMessage

        holder.labelView.text = itemValue
        holder.radioButton.isChecked = itemValue == selectedValue

        // The listener is set again on every bind, so it always captures the item currently bound
        // to the recycled view.
        holder.itemView.setOnClickListener {
            listener?.onItemSelected(item)
        }
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
