/*
 * Static helpers, callable from Java, that switch a view between its selected and unselected looks
 * and between visible and gone.
 */
package com.jaltavo.ew.mpos.android.util

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.jaltavo.ew.mpos.android.lyca.R

object ViewUtils {
    @JvmStatic
    fun setViewElevation(view: View, isSelected: Boolean) {
        // Selected views rise 5 dp; others sit flat.
        val elevation = if (isSelected) DensityUtils.dpToPx(5).toFloat() else 0f
        ViewCompat.setElevation(view, elevation)
    }

    @JvmStatic
    fun setTextColorState(view: TextView, isSelected: Boolean) {
        val color = ContextCompat.getColor(view.context, if (isSelected) R.color.common_color_white else R.color.hint_text_color)
        view.setTextColor(color)
    }

    @JvmStatic
    fun setViewVisible(view: View, flag: Boolean) {
        // Hidden views use GONE, so they take no layout space.
        view.visibility = if (flag) View.VISIBLE else View.GONE
    }
}
