/*
 * Compares prices by numeric value with compareTo, so 1.0 and 1.00 count as the same item with
 * equal contents, although BigDecimal.equals would also compare scale.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import androidx.recyclerview.widget.DiffUtil
import java.math.BigDecimal

object BigDecimalDiffCallback : DiffUtil.ItemCallback<BigDecimal>() {
    override fun areItemsTheSame(oldItem: BigDecimal, newItem: BigDecimal): Boolean {
        return oldItem.compareTo(newItem) == 0
    }

    override fun areContentsTheSame(oldItem: BigDecimal, newItem: BigDecimal): Boolean {
        return oldItem.compareTo(newItem) == 0
    }
}
