/*
 * Makes a text view that opens a bottom list popup when clicked. Items come from setList. Picking
 * one puts its label in the text, closes the popup, and then passes the position and label to the
 * listener from setOnItemClickListener.
 */
package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jaltavo.ew.mpos.android.view.dialog.BottomListPopupWindow

class BottomPopupDrawableTextView(context: Context, attrs: AttributeSet?) : DrawableTextView(context, attrs) {

    private val popup: BottomListPopupWindow
    private var itemClickListener: BottomListPopupWindow.OnItemSelectedListener? = null

    init {
        popup = BottomListPopupWindow(context)

        popup.setOnItemSelectedListener { position: Int, label: String ->
            this.onItemSelected(position, label)
        }

        setOnClickListener { view: View -> this.onPopupClicked(view) }
    }

    private fun onItemSelected(position: Int, label: String) {
        setText(label)
        popup.dismiss()

        // The outside listener is optional; without one, a selection still updates the text and
        // closes the popup.
        if (itemClickListener != null) {
            itemClickListener!!.onItemSelected(position, label)
        }
    }

    private fun onPopupClicked(view: View?) {
        popup.show()
    }

    fun setList(list: List<String>) {
        popup.setItems(list)
    }

    fun setOnItemClickListener(onItemClickListener: BottomListPopupWindow.OnItemSelectedListener) {
        this.itemClickListener = onItemClickListener
    }

}
