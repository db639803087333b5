package com.jaltavo.ew.mpos.android.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import org.apache.commons.lang3.StringUtils

/**
 * A generic alert dialog with the ability of displaying an (optional) message or alert, and an (optional) confirmation action.
 *
 * The alert is closed upon either tapping the cancel button or the confirm button.
 */
@SuppressLint("InflateParams")
class ConfirmDialog private constructor(
    private val activity: BaseActivity,
    private var titleText: String?,
    private var titleImgType: Int,
    private var content: String,
    private val showCancelButton: Boolean,
    private val cancelable: Boolean,
    private var confirmBtnText: String?,
    private var cancelBtnText: String?,
    private val onConfirmClickListener: OnConfirmClickListener?,
) : Dialog(activity, R.style.DialogStyle) {

    private lateinit var layout: View
    private lateinit var titleView: TextView
    private lateinit var titleImage: ImageView
    private lateinit var contentView: TextView
    private lateinit var confirmButton: Button
    private lateinit var cancelButton: Button

    init {
        // Runs after the constructor properties are assigned, so the whole dialog is built once
        // here; later changes to those fields do not update the views.
        initViews()
    }

    private fun initViews() {
        // initializes common views
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)
        titleView = layout.findViewById(R.id.tvTitle)
        titleImage = layout.findViewById(R.id.ivTitle)
        contentView = layout.findViewById(R.id.tvContent)
        confirmButton = layout.findViewById(R.id.btnConfirm)
        cancelButton = layout.findViewById(R.id.btnCancel)

        // sets the content
        contentView.text = content

        // sets the button click listeners
        confirmButton.setOnClickListener(::onConfirmClick)
        cancelButton.setOnClickListener(::onCancelClick)

        // shows the title text, or the title image when there is no text
        if (StringUtils.isNotBlank(titleText)) showTitle() else showTitleImage()

        //show the cancel button
        if (showCancelButton) showCancelButtonView()

        // sets the confirm button text
        if (StringUtils.isNotBlank(confirmBtnText)) {
            // Applied after showCancelButtonView, so a non-blank custom label replaces the yes/no
            // labels; blank or null keeps the layout or yes/no text.
            confirmButton.text = confirmBtnText
        }

        // sets the cancel button text
        if (StringUtils.isNotBlank(cancelBtnText)) {
            cancelButton.text = cancelBtnText
        }

        // applies the cancelable setting to back presses and touches outside
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)

        setContentView(layout)
    }

    private fun onConfirmClick(view: View) {
        // Dismissed before the listener runs, so the callback sees the dialog already closing and
        // can safely open another dialog.
        dismiss()
        onConfirmClickListener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun showTitle() {
        titleView.visibility = View.VISIBLE
        titleView.text = titleText
    }

    private fun showTitleImage() {
        // Returns before the image is made visible, so no title text and IMG_NONE_TITLE gives a
        // dialog with no title at all.
        if (titleImgType == IMG_NONE_TITLE) {
            return
        }

        titleImage.visibility = View.VISIBLE

        when (titleImgType) {
            IMG_REMIND_TITLE -> {
                titleImage.setImageResource(R.drawable.ic_dialog_remind)
            }

            IMG_SUCCESS_TITLE -> {
                titleImage.setImageResource(R.drawable.ic_dialog_success)
            }

            IMG_FAILED_TITLE -> {
                titleImage.setImageResource(R.drawable.ic_failed_svg)
            }
        }
    }

    fun interface OnConfirmClickListener {

        /**
         * receives click events from the confirm button
         */
        fun onConfirm()
    }

    private fun showCancelButtonView() {
        cancelButton.visibility = View.VISIBLE
        // Overwrites any label set earlier; initViews applies custom button texts afterwards so
        // they still take effect.
        confirmButton.text = activity.getString(R.string.label_yes)
        cancelButton.text = activity.getString(R.string.label_no)
    }

    override fun show() {
        // Showing is skipped while the activity is finishing, so show() is then a no-op rather
        // than attaching a window to a closing activity.
        if (!activity.isFinishing) {
            super.show()
        }
    }

    /**
     * Defaults give a remind-image dialog with empty content, a single confirm button, and no
     * cancel by back press or outside touch. A null content becomes "" in build().
     */
    data class Builder(
        private var activity: BaseActivity = BaseActivity.current,
        private var titleText: String? = null,
        private var titleImgType: Int = IMG_REMIND_TITLE,
        private var content: String? = "",
        private var showCancelButton: Boolean = false,
        private var cancelable: Boolean = false,
        private var confirmBtnText: String? = null,
        private var cancelBtnText: String? = null,
        private var onConfirmClickListener: OnConfirmClickListener? = null,
    ) {

        fun build(): ConfirmDialog {
            return ConfirmDialog(
                activity = this.activity,
                titleText = this.titleText,
                titleImgType = this.titleImgType,
                content = this.content ?: "",
                showCancelButton = this.showCancelButton,
                cancelable = this.cancelable,
                confirmBtnText = this.confirmBtnText,
                cancelBtnText = this.cancelBtnText,
                onConfirmClickListener = this.onConfirmClickListener,
            )
        }

        /**
         * Sets the content using a string resource. Overrides any previous calls to [setContent]
         */
        fun setContentRes(@StringRes resId: Int, vararg params: Any): Builder {
            // Resolved through the application context, not the builder's activity, and fixed at
            // call time; a later setContent call replaces it.
            this.content = EwMposApplication.getInstance().getString(resId, *params)
            return this
        }

        /**
         * Sets the content to the given text. Overrides any previous calls to [setContentRes]
         */
        fun setContent(content: String?): Builder {
            this.content = content
            return this
        }


        /**
         * Sets the confirm button callback
         */
        fun setOnConfirmClickListener(onConfirmClickListener: OnConfirmClickListener?): Builder {
            this.onConfirmClickListener = onConfirmClickListener
            return this
        }

        /**
         * Makes the cancel button visible and labels the buttons with the yes/no texts.
         */
        fun enableCancelButton(): Builder {
            this.showCancelButton = true
            return this
        }

        /**
         * Sets the title image
         */
        fun setTitleImgType(titleImgType: Int): Builder {
            this.titleImgType = titleImgType
            return this
        }

        /**
         * Sets the title from a string resource
         */
        fun setTitleRes(@StringRes resId: Int, vararg params: Any): Builder {
            // A title that resolves to blank text is ignored and the title image is shown instead.
            this.titleText = EwMposApplication.getInstance().getString(resId, *params)
            return this
        }

        /**
         * Sets the activity.
         *
         */
        fun setActivity(activity: BaseActivity): Builder {
            this.activity = activity
            return this
        }

    }

    /**
     * Values accepted by setTitleImgType; with no title text they choose which title image, if
     * any, is shown.
     */
    companion object {
        // title image types
        const val IMG_NONE_TITLE = 0
        const val IMG_REMIND_TITLE = 1
        const val IMG_SUCCESS_TITLE = 2
        const val IMG_FAILED_TITLE = 3
    }
}
