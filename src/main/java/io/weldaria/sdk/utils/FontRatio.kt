/*
 * Scales the text of every TextView in a view tree by a level from 1 to 10. setFont recurses into
 * nested groups, converts each text size from pixels back to sp, and multiplies it by the level's
 * ratio (1.0 up to 1.9, with any other level using 1.0).
 */
package io.weldaria.sdk.utils

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

fun Context.pixelsToSp(px: Float): Float {
    return px / resources.displayMetrics.scaledDensity
}

fun TextView.setCustomFontSize(ratioLevel: Int, baseFontSize: Float) {
    val ratio = when (ratioLevel) {
        1 -> 1.0f   // Normal size
        2 -> 1.1f
        3 -> 1.2f
        4 -> 1.3f
        5 -> 1.4f
        6 -> 1.5f
        7 -> 1.6f
        8 -> 1.7f
        9 -> 1.8f
        10 -> 1.9f
        else -> 1.0f // Default to normal size if no valid level is provided
    }

    var textViewSize = baseFontSize
    textViewSize *= ratio
    textSize = textViewSize
}

fun ViewGroup.setFont(fontSize: Int) {
    for (i in 0 until childCount) {
        when (val child = getChildAt(i)) {
            is TextView -> {
                // Starts from the current size, so repeated calls compound: level 3 applied twice
                // takes 14 sp to about 20.2 sp.
                val textViewSize = child.context.pixelsToSp(child.textSize)
                child.setCustomFontSize(fontSize, textViewSize)
                child.paint.isAntiAlias = false
            }

            is ViewGroup -> {
                child.setFont(fontSize) // Recursively process child ViewGroup
            }
        }
    }
}
