/*
 * Dialog fragment that shows a progress message and cannot be dismissed by the user. The message
 * travels in the arguments bundle, so it survives recreation of the fragment. setMessage can
 * change the message while the view exists. The companion also holds a flag shared across the
 * whole process.
 */
package com.jaltavo.ew.mpos.android

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jaltavo.ew.mpos.android.lyca.R

class ProgressDialogFragment : DialogFragment() {

    companion object {
        @Volatile
        private var showProgress = true

        fun isProgressShown() = showProgress

        fun setProgressShown(shown: Boolean) {
            showProgress = shown
        }

        fun newInstance(message: String?): ProgressDialogFragment {
            return ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("message", message)
                }
            }
        }
    }

    fun setMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            // requireView throws IllegalStateException if this is called before onCreateView or
            // after the view is destroyed.
            requireView().findViewById<TextView>(R.id.tvProgressLabel).text = message
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context!!).apply {
            setCanceledOnTouchOutside(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this@ProgressDialogFragment.isCancelable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_api_progress, container, false)
        val message = arguments?.getString("message")
        // A null or blank message keeps the label text from the layout.
        if (!message.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.tvProgressLabel).text = message
        }
        return view
    }
}
