/*
 * Shows item numbers from 1 to totalCount as ViewPager pages of five clickable slots. Each page
 * fills its slots from its page index, keeps its clickable TextViews in pageItemViews and drops
 * them when destroyed. A click selects the tapped number, clears the previous selection through
 * pageItemViews and passes the number to onItemClickListener. Since getItemPosition returns
 * POSITION_NONE, pages are rebuilt on a data set change, which is how new values from
 * setTotalCount and setSelectedPosition reach the views.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.jaltavo.ew.mpos.android.lyca.R

class TransactionPagerAdapter(private val onItemClickListener: (Int) -> Unit) : PagerAdapter(), View.OnClickListener {

    private var totalCount = 1

    private var selectedPosition = 1

    private val pageItemViews = HashMap<Int, ArrayList<TextView>>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
            pageItemViews.remove(position)
        }
    }

    /**
     * Zero-based page that holds a 1-based number: 5 gives 0, 6 gives 1, 10 gives 1. Numbers above
     * totalCount map to the last page and numbers below 1 to page 0.
     */
    private fun getPageIndex(position: Int): Int {
        return if (position in 1..totalCount) {
            (position / 5) - if (position % 5 == 0) 1 else 0
        } else if (position > 0) {
            ((totalCount / 5) - if (totalCount % 5 == 0) 1 else 0)
        } else {
            0
        }
    }

    override fun getCount(): Int {
        // Last page index plus one: 12 items give 3 pages, 10 give 2, and 0 still gives 1.
        return getPageIndex(totalCount) + 1
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
                .inflate(R.layout.item_transaction_viewpager, container, false)

        val tvNoList = ArrayList<TextView>()
        (1..5).forEach { i ->
            val tvNo = view.findViewById<TextView>(
                    container.context.resources.getIdentifier("tvNo$i",
                            "id",
                            container.context.packageName)
            )
            // Page 2 shows 11 to 15; slots past totalCount are left blank with no listener.
            val value = position * 5 + i
            val disabled = value > totalCount
            tvNo.tag = value
            tvNo.text = if (disabled) "" else value.toString()
            tvNo.isSelected = selectedPosition == value
            if (!disabled) {
                tvNo.setOnClickListener(this)
                // Disabled slots are always the trailing ones, so list indices match slot
                // positions for onClick.
                tvNoList.add(tvNo)
            }
        }
        pageItemViews[position] = tvNoList

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj == view
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    override fun onClick(v: View) {
        if (v.isSelected) {
            return
        }
        val position = v.tag as Int
        val preIndex = getPageIndex(selectedPosition)
        // Slot of the previous selection within its page: 7 gives 1, 10 gives 4.
        val curIndex = if (selectedPosition % 5 == 0) 4 else (selectedPosition % 5 - 1)
        v.isSelected = true
        // Nothing is cleared if the previous page was destroyed, since its entry is gone.
        pageItemViews[preIndex]?.getOrNull(curIndex)?.isSelected = false
        selectedPosition = position
        onItemClickListener(position)
    }
}
