package com.jaltavo.ew.mpos.android.view.adapter

import androidx.recyclerview.widget.DiffUtil

import com.jaltavo.ew.mpos.android.model.ServiceProvider

/**
 * Items count as the same when their ids match, and their contents count as the same when
 * they are fully equal.
 */
object OrderItemDiffCallback : DiffUtil.ItemCallback<ServiceProvider>() {
    override fun areItemsTheSame(oldItem: ServiceProvider, newItem: ServiceProvider) =
        hasSameId(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: ServiceProvider, newItem: ServiceProvider
    ) = hasSameContent(oldItem, newItem)

    fun hasSameId(oldItem: ServiceProvider, newItem: ServiceProvider): Boolean =
        oldItem.id == newItem.id

    fun hasSameContent(oldItem: ServiceProvider, newItem: ServiceProvider): Boolean =
        oldItem == newItem
}
