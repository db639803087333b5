/*
 * Treats two BigDecimal values as the same item with the same contents when compareTo finds them
 * equal, so the adapter does not redraw rows whose amounts differ only in scale.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import androidx.recyclerview.widget.DiffUtil
import java.math.BigDecimal

object BigDecimalDiffCallback2 : DiffUtil.ItemCallback<BigDecimal>() {
    override fun areItemsTheSame(oldItem: BigDecimal, newItem: BigDecimal): Boolean {
        // compareTo ignores scale, so 1.0 and 1.00 match here, whereas equals would report them as
        // different.
        return oldItem.compareTo(newItem) == 0
    }

    override fun areContentsTheSame(oldItem: BigDecimal, newItem: BigDecimal): Boolean {
        return oldItem.compareTo(newItem) == 0
    }

}
