/*
 * Lets a RecyclerView row be swiped left and paints a themed background with the ic_delete icon
 * behind it while it moves. onSwiped passes the row's adapter position to the constructor's
 * callback, and onMove returns false, so rows can't be dragged. The drawables are built once, on
 * the first draw, because the Context comes from the RecyclerView there.
 */
package com.jaltavo.ew.mpos.android.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R

class SwipeToDeleteCallback(private val onSwiped: (position: Int) -> Unit) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Gap between the icon and the row's right edge, in pixels.
     */
    private val margin = DensityUtils.dpToPx(12)
    private lateinit var deleteDrawable: Drawable
    private lateinit var backgroundDrawable: Drawable

    private fun ensureDrawables(context: Context) {
        if (!::backgroundDrawable.isInitialized) {
            // Initialize the background drawable
            backgroundDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.theme_main_color))
        }
        if (!::deleteDrawable.isInitialized) {
            // Initialize the icon drawable
            val deleteBitmap = ((ContextCompat.getDrawable(context, R.drawable.ic_delete) ?: backgroundDrawable) as BitmapDrawable).bitmap
            // The icon is rescaled to 24 dp square whatever its resource size.
            val size = DensityUtils.dpToPx(24)
            val resizedBitmap = Bitmap.createScaledBitmap(deleteBitmap, size, size, true)
            deleteDrawable = BitmapDrawable(context.resources, resizedBitmap)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped(viewHolder.adapterPosition)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val context = recyclerView.context
        val itemView = viewHolder.itemView
        ensureDrawables(context)

        // Draw the background
        backgroundDrawable.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        // For a left swipe dX is negative, so with dX of -100 the background fills the 100 pixels
        // between the shifted row and its right edge.
        backgroundDrawable.draw(c)

        // Draw the delete icon
        val iconWidth = deleteDrawable.intrinsicWidth
        val iconHeight = deleteDrawable.intrinsicHeight
        val iconMargin = margin
        // Centres the icon vertically: in a 120 px row, a 48 px icon starts 36 px below the row
        // top.
        val iconTop = itemView.top + (itemView.bottom - itemView.top - iconHeight) / 2
        // The icon stays pinned to the right edge and does not move with dX.
        val iconLeft = itemView.right - iconMargin - iconWidth
        val iconRight = itemView.right - iconMargin
        val iconBottom = iconTop + iconHeight
        deleteDrawable.setBounds(iconLeft, iconTop, iconRight, iconBottom)
        deleteDrawable.draw(c)
    }
}
