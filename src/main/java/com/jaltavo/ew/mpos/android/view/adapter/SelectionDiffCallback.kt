package com.jaltavo.ew.mpos.android.view.adapter

import androidx.recyclerview.widget.DiffUtil
import com.jaltavo.ew.mpos.common.api.model.SelectionForListType

/**
 * Options are the same item when their keys match, and show the same content when their display
 * messages match too.
 */
object SelectionDiffCallback : DiffUtil.ItemCallback<SelectionForListType>() {
    override fun areItemsTheSame(oldItem: SelectionForListType, newItem: SelectionForListType): Boolean {
        return oldItem.listKey == newItem.listKey
    }

    override fun areContentsTheSame(oldItem: SelectionForListType, newItem: SelectionForListType): Boolean {
        return oldItem.listKey == newItem.listKey && oldItem.listDisplayMessage == newItem.listDisplayMessage
    }
}
