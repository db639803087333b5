/*
 * Shows a confirm dialog, with an optional cancel button, whose settings travel in its arguments
 * Bundle. Builder writes title, image type, content, button flags and button texts under string
 * keys, and onCreateView reads the same keys back to fill the inflated layout; a key spelled
 * differently on one side falls back to its default on the other. setListener may change that
 * Bundle, so it must run before the view is created to affect which buttons appear. Both buttons
 * dismiss the dialog first and then notify the listener; onCancel reaches only a listener that
 * implements OnCancelClickListener.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import org.apache.commons.lang3.StringUtils

class ConfirmDialogFragment : BaseDialogFragment() {
    private lateinit var layout: View
    private lateinit var tvTitle: TextView
    private lateinit var ivTitle: ImageView
    private lateinit var tvContent: TextView
    private lateinit var btnConfirm: Button
    private lateinit var btnCancel: Button
    /**
     * Kept only in this instance, not in the arguments Bundle, so a fragment recreated by the
     * system has no listener and its buttons then only dismiss.
     */
    private var listener: OnConfirmClickListener? = null

    interface OnConfirmClickListener {
        fun onConfirm()
    }

    /**
     * Extends the confirm callback so one object can receive both, and passing one to setListener
     * also turns the cancel button on.
     */
    interface OnCancelClickListener : OnConfirmClickListener {
        fun onCancel()
    }

    companion object {
    }

    /**
     * Defaults are image type 1 (the remind icon), empty content, no cancel button and not
     * cancelable; a null title lets the image show instead.
     */
    data class Builder(
        private var titleText: String? = null,
        private var titleImgType: Int = 1,
        private var content: String? = "",

        private var showCancelButton: Boolean = false,
        private var cancelable: Boolean = false,

        private var confirmBtnText: String? = null,
        private var cancelBtnText: String? = null,
    ) {
        /**
         * Formats through the application instance, so it works without an Activity; obj fills the
         * resource's format placeholders.
         */
        fun setContentFormatted(res: Int, vararg obj: Any): Builder {
            this.content = EwMposApplication.instance.getString(res, *obj)
            return this
        }

        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun setImgType(imgType: Int): Builder {
            this.titleImgType = imgType
            return this
        }

        fun setShowCancelButton(): Builder {
            this.showCancelButton = true
            return this
        }

        fun setCancelable(): Builder {
            this.cancelable = true
            return this
        }

        /**
         * Each field goes into the Bundle under the key onCreateView reads; the Builder itself is
         * not kept by the fragment.
         */
        fun build(): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val args = Bundle()
            args.putString("titleText", this.titleText)
            args.putInt("imgType", this.titleImgType)
            args.putString("content", this.content)
            args.putBoolean("showCancelButton", this.showCancelButton)
            args.putBoolean("cancelable", this.cancelable)
            args.putString("confirmBtnText", this.confirmBtnText)
            args.putString("cancelBtnText", this.cancelBtnText)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Dismissing before the callback means a listener that opens another dialog does so after this
     * one is gone; dismissAllowingStateLoss does not throw if the host's state is already saved.
     */
    private fun onConfirmClick(dialog: ConfirmDialogFragment, view: View?) {
        dialog.dismissAllowingStateLoss()
        dialog.listener?.onConfirm()
    }

    private fun onCancelClick(dialog: ConfirmDialogFragment, view: View?) {
        dialog.dismissAllowingStateLoss()
        if (dialog.listener is OnCancelClickListener) {
            (dialog.listener as OnCancelClickListener).onCancel()
        }
    }

    private fun showTitle(title: String?) {
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = title
    }

    /**
     * 0 shows no image; 1, 2 and 3 pick the remind, success and failed icons; any other value
     * returns after making the image view visible but before setting a resource.
     */
    private fun showTitleImage(type: Int) {
        if (type == 0) return
        ivTitle.visibility = View.VISIBLE
        val res = when (type) {
            1 -> R.drawable.ic_dialog_remind
            2 -> R.drawable.ic_dialog_success
            3 -> R.drawable.ic_failed_svg
            else -> return
        }
        ivTitle.setImageResource(res)
    }

    /**
     * Relabels both buttons yes/no; onCreateView applies custom button texts after this, so those
     * override these labels.
     */
    private fun showCancelOption() {
        btnCancel.visibility = View.VISIBLE
        btnConfirm.text = activity?.getString(R.string.label_yes)
        btnCancel.text = activity?.getString(R.string.label_no)
    }

    /**
     * An IllegalStateException from commit, such as after the host's state is saved, is printed
     * and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    fun setListener(_listener: OnConfirmClickListener?): ConfirmDialogFragment {
        this.listener = _listener
        arguments?.let {
            // The flag is ORed, so a plain OnConfirmClickListener never clears a cancel button set
            // by the Builder; with no arguments only the listener is stored.
            it.putBoolean("showCancelButton", _listener is OnCancelClickListener || it.getBoolean("showCancelButton", false))
        }
        return this
    }

    fun showInCurrentActivity() {
        val activity = BaseActivity.current
        this.show(activity.supportFragmentManager, "")
    }

    /**
     * A null activity falls back to BaseActivity.current; both paths show with an empty tag.
     */
    fun showInActivity(activity: BaseActivity?) {
        if (activity == null) {
            showInCurrentActivity()
            return
        }

        val fm: FragmentManager? = activity.getSupportFragmentManager()
        this.show(fm!!, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, container, false)
        tvTitle = layout.findViewById(R.id.tvTitle)
        ivTitle = layout.findViewById(R.id.ivTitle)
        tvContent = layout.findViewById(R.id.tvContent)
        btnConfirm = layout.findViewById(R.id.btnConfirm)
        btnCancel = layout.findViewById(R.id.btnCancel)

        btnConfirm.setOnClickListener { view -> onConfirmClick(this, view) }
        btnCancel.setOnClickListener { view -> onCancelClick(this, view) }

        // Without arguments the layout shows as inflated, with click handling but none of the
        // Builder's settings.
        arguments?.let { args ->
            val titleText = args.getString("titleText")
            // A non-blank title replaces the image; the image is used only when the title is null,
            // empty or whitespace, and a missing imgType reads as 1.
            if (StringUtils.isNotBlank(titleText)) {
                showTitle(titleText)
            } else {
                showTitleImage(args.getInt("imgType", 1))
            }

            tvContent.text = args.getString("content")

            if (args.getBoolean("showCancelButton", false)) {
                showCancelOption()
            }

            // Blank custom texts are ignored so they cannot erase the yes/no or layout labels.
            args.getString("confirmBtnText")?.let {
                if (StringUtils.isNotBlank(it)) {
                    btnConfirm.text = it
                }
            }

            args.getString("cancelBtnText")?.let {
                if (StringUtils.isNotBlank(it)) {
                    btnCancel.text = it
                }
            }

            // False, the default, stops back press and outside touch from closing it, leaving only
            // the buttons.
            isCancelable = args.getBoolean("cancelable", false)
        }

        return layout
    }
}
