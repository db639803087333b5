/*
 * Wraps a caller-supplied RecyclerView adapter in a dialog whose list can be swapped for a
 * progress bar. The init block inflates the layout first, because attaching the adapter and
 * setting the content view both need the inflated views. It then lets a back press or an outside
 * touch dismiss the dialog, and sizes the window last.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R

/**
 * Shows a list in a dialog, with a progress bar that can replace it while loading.
 */
class ListDialog(
    private val ctx: Context,
    private val adapter: RecyclerView.Adapter<*>,
) : Dialog(ctx, R.style.DialogStyle) {

    private lateinit var layout: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar

    /**
     * -1 marks a dimension as unset, and setWindowSize fills it with 90% of the screen width, so
     * on a 1080 px wide screen the window is 972 by 972 px.
     */
    private var width: Int = -1
    private var height: Int = -1

    init {
        initViews()
        initRecyclerView()
        setContentView(layout)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setWindowSize()
    }

    private fun initViews() {
        // initializes common views
        layout = LayoutInflater.from(ctx).inflate(R.layout.dialog_select_for_list, null)
        recyclerView = layout.findViewById(R.id.recyclerView)
        progressBar = layout.findViewById(R.id.progressBar)
    }

    private fun setWindowSize() {
        val size = (ctx.resources.displayMetrics.widthPixels * 0.9).toInt()
        if (width == -1) {
            width = size
        }

        if (height == -1) {
            height = size
        }

        window?.setLayout(width, height)
    }

    private fun initRecyclerView() {
        recyclerView.adapter = adapter
    }

    fun setLoading(loading: Boolean) {
        recyclerView.visibility = if (loading) View.GONE else View.VISIBLE
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
