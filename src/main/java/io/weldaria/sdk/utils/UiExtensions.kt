package io.weldaria.sdk.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Width in dp from which a screen is treated as wide.
 */
const val WIDE_SCREENS = 600f

/** Current display width in dp. */
fun Context.getWidthDp(): Float {
    val metrics = resources.displayMetrics
    // Pixels divided by density gives dp. Example: 1080px at density 3 gives 360dp, below
    // WIDE_SCREENS.
    return metrics.widthPixels / metrics.density
}

fun TextView.setTextOrHide(text: String?) {
    // Null, empty or whitespace-only text hides the view with GONE, so it takes no layout space.
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}

fun TextView.textColor(context: Context, @ColorRes color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}
