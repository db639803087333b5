/*
 * Turns a TransactionReceipt into a bitmap by filling a bilingual Arabic and English receipt
 * layout inside a short-lived activity. A caller uses linkToBitmap, which stores the receipt,
 * font, width and listener in companion fields and then starts the activity. onCreate reads those
 * fields and fills the header, body, footer, amount and contactless rows through setReceiptData
 * and its helpers. It then measures, lays out and draws the unattached root view into a bitmap.
 * The bitmap goes to the stored callback, which is replaced with a no-op before finish, so the
 * later null from onDestroy does not reach the same listener.
 */
package io.weldaria.sdk.receipt.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.databinding.ActivityTransactionReceiptBinding
import io.weldaria.sdk.databinding.LayoutReceiptContentBinding
import io.weldaria.sdk.utils.formatNumberToArabic
import io.weldaria.sdk.utils.setFont
import io.weldaria.sdk.utils.setTextOrHide
import io.weldaria.sdk.utils.listeners.BitmapListener

/**
 * Holds no instance state; everything it renders comes from the companion fields, so linkToBitmap
 * must set them before the activity is created.
 */
class TransactionReceiptActivity : AppCompatActivity() {


    /**
     * Maps the receiptWidth codes 1, 2 and 3 to widths of 256, 384 and 512 on the layout's own id,
     * applied through a cloned ConstraintSet. Any other value, such as the default 384, matches no
     * branch and leaves the layout as it was. For example, receiptWidth 3 copies the current
     * constraints, sets the width to 512 and applies that set.
     */
    private fun applyWidthLayout(layout: ConstraintLayout) {
        val c256 = ConstraintSet()
        c256.clone(layout)
        c256.constrainWidth(layout.id, 256)

        val c384 = ConstraintSet()
        c384.clone(layout)
        c384.constrainWidth(layout.id, 384)

        val c512 = ConstraintSet()
        c512.clone(layout)
        c512.constrainWidth(layout.id, 512)

        when (receiptWidth) {
            1 -> c256.applyTo(layout)
            2 -> c384.applyTo(layout)
            3 -> c512.applyTo(layout)
        }
    }



    private fun getBitmapFromView(view: View): Bitmap {

        // The width is an exact pixel count taken from receiptWidth, so the default gives a
        // 384-pixel-wide bitmap on any screen. The height is unspecified, so the view measures to
        // the full height of its content however long the receipt is.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(receiptWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        view.measure(widthMeasureSpec, heightMeasureSpec)

        // The view is never attached to a window, so it must be laid out by hand at the origin
        // before drawing, or its children would have no positions.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // ARGB_8888 uses four bytes per pixel, so a receipt 384 pixels wide and 2000 tall needs
        // about 3 MB.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
        // Drawing the view into a canvas backed by the bitmap paints the whole measured receipt
        // into it.
        view.draw(canvas)
        return bitmap
    }

    @SuppressLint("SetTextI18n")
    private fun setContactlessData(transactionReceipt: TransactionReceipt , binding: LayoutReceiptContentBinding){
        // Four chip fields are joined with three spaces into the first contactless line, and five
        // into the second.
        val data1 = transactionReceipt.entry_mode + "   " +
                transactionReceipt.action_code + "   " +
                transactionReceipt.application_identifier + "   " +
                transactionReceipt.terminal_verification_result


        val data2 = transactionReceipt.transaction_state_information + "   " +
                transactionReceipt.cardholader_verfication_result + "   " +
                transactionReceipt.cryptogram_information_data + "   " +
                transactionReceipt.application_cryptogram + "   " +
                transactionReceipt.kernel_id


        // A null reference or suffix becomes an empty string, so data3 always contains the
        // three-space separator; for example, a null reference with suffix "1234" gives "   1234".
        val data3 = (transactionReceipt.payment_account_reference ?: "") + "   " +
                (transactionReceipt.pan_suffix ?: "")


        binding.receiptTransactionMessage.contactless.data1.text = data1
        binding.receiptTransactionMessage.contactless.data2.text = data2
        // Only the third line goes through setTextOrHide; the first two are always set directly.
        binding.receiptTransactionMessage.contactless.data3.setTextOrHide( data3)
    }

    private fun setPurchaseAmountRows(transactionReceipt: TransactionReceipt , binding: LayoutReceiptContentBinding){
        val purchaseAmountRowAr = binding.receiptTransactionBody
        purchaseAmountRowAr.purchaseAmountLabelAr.text = transactionReceipt.amount_authorized.label.arabic
        // The Arabic row shows the amount passed through formatNumberToArabic, while the English
        // row shows the same amount_authorized value unchanged.
        purchaseAmountRowAr.purchaseAmountValueAr.text = transactionReceipt.amount_authorized.value.formatNumberToArabic()
        purchaseAmountRowAr.purchaseAmountCurrencyAr.text = transactionReceipt.currency.arabic

        purchaseAmountRowAr.purchaseAmountLabelEn.text = transactionReceipt.amount_authorized.label.english
        purchaseAmountRowAr.purchaseAmountValueEn.text = transactionReceipt.amount_authorized.value
        purchaseAmountRowAr.purchaseAmountCurrencyEn.text = transactionReceipt.currency.english
    }

    private fun setReceiptData(transactionReceipt: TransactionReceipt, binding: LayoutReceiptContentBinding) {
        val headerBinding = binding.receiptTransactionHeader
        headerBinding.apply {

            startDate.text = transactionReceipt.start_date

            startTime.text = transactionReceipt.start_time

            bankId.text = transactionReceipt.card_scheme_sponsor

            merchantId.text = transactionReceipt.merchant.id

            terminalId.text = transactionReceipt.tid

            merchantCategoryCode.text = transactionReceipt.merchant.category_code

            systemTraceAuditNumber.text = transactionReceipt.system_trace_audit_number

            posSoftwareVersionNumber.text = transactionReceipt.pos_software_version_number

            retrievalReferenceNumber.text = transactionReceipt.retrieval_reference_number
        }

        val bodyBinding = binding.receiptTransactionBody

        bodyBinding.apply {
            cardSchemeAr.text = transactionReceipt.card_scheme.name.arabic
            cardSchemeEn.text = transactionReceipt.card_scheme.name.english

            paymentTypeAr.text = transactionReceipt.transaction_type.name.arabic
            paymentTypeEn.text = transactionReceipt.transaction_type.name.english

            pan.text = transactionReceipt.pan

            cardExpireDate.text = transactionReceipt.card_expiration

            statusMessageAr.text = transactionReceipt.status_message.arabic
            statusMessageEn.text = transactionReceipt.status_message.english

            verificationMethodAr.text = transactionReceipt.verification_method.arabic
            verificationMethodEn.text = transactionReceipt.verification_method.english

            // approval_code may be null; each of its four cells then falls back to an empty string
            // instead of being hidden.
            approveCodeLabelAr.text = transactionReceipt.approval_code?.label?.arabic
                ?: ""
            approveCodeLabelEn.text = transactionReceipt.approval_code?.label?.english
                ?: ""
            approveCodeValueAr.text = transactionReceipt.approval_code?.value
                ?.formatNumberToArabic()
                ?: ""
            approveCodeValueEn.text = transactionReceipt.approval_code?.value
                ?: ""
            endDate.text = transactionReceipt.end_date
            endTime.text = transactionReceipt.end_time
        }

        val footerBinding = binding.receiptTransactionMessage
        // Footer text lines
        footerBinding.apply {
            thanksForUsingMadaAr.text = transactionReceipt.thanks_message.arabic
            thanksForUsingMadaEn.text = transactionReceipt.thanks_message.english

            pleaseRetainReceiptAr.text = transactionReceipt.save_receipt_message.arabic
            pleaseRetainReceiptEn.text = transactionReceipt.save_receipt_message.english

            firstMerchantMessageAr.setTextOrHide(transactionReceipt.receipt_line_one.arabic)
            firstMerchantMessageEn.setTextOrHide(transactionReceipt.receipt_line_one.english)

            secondMerchantMessageAr.setTextOrHide(transactionReceipt.receipt_line_two.arabic)
            secondMerchantMessageEn.setTextOrHide(transactionReceipt.receipt_line_two.english)


            // The star row is hidden only when both Arabic merchant lines are empty; the English
            // lines are not checked.
            if (transactionReceipt.receipt_line_one.arabic.isEmpty() && transactionReceipt.receipt_line_two.arabic.isEmpty() ){
                textviewStarsTwo.visibility = View.GONE
            }
        }

        // The amount and contactless rows are filled last, after the header, body and footer.
        setPurchaseAmountRows( transactionReceipt,binding)
        setContactlessData( transactionReceipt,binding)

    }




    companion object{
        /**
         * These fields are shared by every launch: linkToBitmap writes them and onCreate reads
         * them, so the values from the most recent call are the ones rendered.
         */
        private var transactionReceipt: TransactionReceipt? = null
        private var action : (Bitmap?) -> Unit = {}
        /**
         * fontSize goes to setFont on the root view. receiptWidth is the pixel width used by
         * getBitmapFromView, and it keeps its last value across launches when numberWidth is null.
         */
        private var fontSize = 1
        private var receiptWidth = 384

        fun linkToBitmap(
            context: Context,
            receipt: TransactionReceipt,
            numberWidth: Int?,
            listener: BitmapListener,
            font: Int
        ) {
            // The listener is wrapped in a lambda so onCreate and onDestroy can call it with
            // either a bitmap or null.
            this.action = { listener.result(it) }
            this.fontSize = font
            numberWidth?.let { this.receiptWidth = it }
            this.transactionReceipt = receipt
            val intent = Intent(context, TransactionReceiptActivity::class.java)

            // These extras are put on the intent, but onCreate reads the companion fields rather
            // than the extras.
            intent.putExtra("fontSize" , font)
            intent.putExtra("receiptWidth" , numberWidth)
            // NEW_TASK allows the activity to be started from a context that is not an activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // Renders the receipt layout off-screen, passes the bitmap to the listener and closes.
    override fun onCreate(savedInstanceState: Bundle?) {

        // The orientation is fixed before super.onCreate runs; only API level 26 gets NOSENSOR,
        // and every other level gets LOCKED.
        requestedOrientation = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        super.onCreate(savedInstanceState)

        // The binding is inflated but never passed to setContentView, so the receipt is rendered
        // only off-screen.
        val binding = ActivityTransactionReceiptBinding.inflate(layoutInflater)
        binding.root.setFont(fontSize)
        // If transactionReceipt is null, the layout stays unfilled, yet a bitmap of the empty
        // layout is still produced and delivered.
        transactionReceipt?.let { it ->
            setReceiptData(it ,binding.receiptsContent)
            val merchantInfo = binding.merchantInfo
            merchantInfo.merchantNameAr.text = it.merchant.name.arabic
            merchantInfo.merchantNameEn.text = it.merchant.name.english

            merchantInfo.merchantAddressAr.text = it.merchant.address.arabic
            merchantInfo.merchantAddressEn.text = it.merchant.address.english
        }
        val bitmap = getBitmapFromView(binding.root)


        action(bitmap)
        // Replacing the callback with a no-op right after delivery keeps onDestroy from sending
        // null to the same listener once finish runs.
        action = {}

        finish()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends null through whatever callback is still stored; after a normal pass through
        // onCreate that callback is the no-op.
        action(null)
    }
}
