/*
 * Sets up a search view that is always expanded, with a white rounded background and custom
 * magnifier and clear icons, each 30 dp square and centred vertically.
 */
package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView

import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DensityUtils

class MposSearchView(context: Context, attrs: AttributeSet?): SearchView(context, attrs) {

    init {
        val size = DensityUtils.dpToPx(30)

        val magnifyIcon = findViewById<ImageView>(io.weldaria.sdk.R.id.search_mag_icon)
        val clearIcon = findViewById<ImageView>(io.weldaria.sdk.R.id.search_close_btn)

        // Inside apply, only gravity belongs to the LayoutParams; the other calls act on the
        // search view and its icons. The one params object is then shared by both icons.
        LinearLayout.LayoutParams(size, size).apply {
            setIconifiedByDefault(false)
            setBackgroundResource(R.drawable.bg_white_round_corner)
            magnifyIcon.setImageResource(R.drawable.ic_search_gray)
            clearIcon.setImageResource(R.drawable.ic_clear_text)
            gravity = Gravity.CENTER_VERTICAL
        }.let {
            magnifyIcon.layoutParams = it
            clearIcon.layoutParams = it
        }
    }
}
