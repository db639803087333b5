/*
 * Shows a drop-down list of page numbers below an anchor view and reports the page the user taps.
 * Callers set pageCount and selectedPage, then call showWithSize, which sizes the window and
 * rebinds the rows. Pages are numbered from 1: row position 0 shows 1 and tags its view with 1,
 * and selectedPage is compared on that same scale. A tap calls onPageSelected with the tagged
 * number and dismisses the popup.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltavo.ew.mpos.android.lyca.R

class PagePopupWindow(context: Context, private val onPageSelected: (Int) -> Unit) : PopupWindow() {
    private val recyclerView = RecyclerView(context)
    var pageCount = 0
    var selectedPage = 0

    init {
        recyclerView.background = ContextCompat.getDrawable(context, R.drawable.bg_gray4_stroke)
        recyclerView.setPadding(1, 1, 1, 1)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = PageAdapter()
        // Focusable and outside-touchable together let a tap outside close the popup.
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        contentView = recyclerView
    }

    fun showWithSize(anchor: View, width: Int, itemHeight: Int) {
        // At most 10 rows are shown at once
        height = ((if (pageCount >= 10) 10 else pageCount) * itemHeight) + 2
        this.width = width
        recyclerView.adapter?.notifyDataSetChanged()
        showAsDropDown(anchor)
    }

    private fun onPageClicked(view: View) {
        onPageSelected(view.tag as Int)
        dismiss()
    }

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView as TextView
    }

    inner class PageAdapter: RecyclerView.Adapter<PageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_page_popup, parent, false)
                .apply { setOnClickListener(::onPageClicked) }
                .let(::PageViewHolder)
        }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            (position + 1)
                .also { holder.textView.text = it.toString() }
                .also { holder.textView.isSelected = it == selectedPage }
                .also { holder.textView.tag = it }
        }

        override fun getItemCount() = pageCount
    }
}
