/*
 * Shows one row per calendar day in a range and highlights a single selected day. setDateRange
 * fills the list with formatted dates and selects the last one. Each row stores its position in
 * its view tag, and the click listener set up in onCreateViewHolder reads that tag to find the
 * date that was tapped. When a different date is tapped, the adapter updates selectedDate, redraws
 * every row and then reports the position to the caller.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import java.util.Calendar

class DateAdapter(private val onItemClickListener: (Int) -> Unit) :
    RecyclerView.Adapter<DateAdapter.DateViewHolder>() {

    private val dateList = mutableListOf<String>()

    /**
     * Holds the formatted text of the selected date, not an index, so if two rows had the same
     * text both would be highlighted.
     */
    var selectedDate = ""
        private set

    class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.tvDate)
        val selectedLine: View = itemView.findViewById(R.id.vSelectedLine)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transaction_date, parent, false)

        view.setOnClickListener { v ->
            val position = v.tag as Int
            val date = dateList[position]

            // Tapping the date that is already selected does nothing and does not call the
            // callback.
            if (date != selectedDate) {
                selectedDate = date
                notifyDataSetChanged()
                onItemClickListener(position)
            }
        }

        return DateViewHolder(view)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val date = dateList[position]
        val isSelected = selectedDate == date

        // 记录当前position，用于点击回调
        holder.itemView.tag = position

        holder.dateText.text = date
        holder.dateText.isSelected = isSelected
        holder.selectedLine.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = dateList.size

    fun setDateRange(begin: Calendar, end: Calendar) {
        val endExpect = Calendar.getInstance()
        // Sets the end day to 23:59 so that the day count below includes the whole end day.
        endExpect.set(end.get(Calendar.YEAR),end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 23, 59)
        // Integer division truncates to whole days. For example, with begin on day 1 at 10:00 and
        // end on day 3, the gap is about 2 days 14 hours, which gives 2, so the list holds three
        // dates. If end is before begin, the result is zero or less, the loop does not run, and
        // only begin is listed.
        val duration = (endExpect.time.time - begin.time.time) / 24 / 60 / 60 / 1000

        val dateTmp = Calendar.getInstance()
        dateTmp.time = begin.time

        dateList.clear()
        dateList.add(DateUtils.formatCalendarDate(begin))

        for (index in 1..duration) {
            dateTmp.add(Calendar.DAY_OF_MONTH, 1)
            dateList.add(DateUtils.formatCalendarDate(dateTmp))
        }

        // Selects the final day of the range by default, without calling the click callback.
        selectedDate = dateList.last()
        notifyDataSetChanged()
    }
}
