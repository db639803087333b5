/*
 * Renders a reconciliation receipt off screen into a bitmap and hands it to a caller's listener.
 * linkToBitmap stores the receipt, callback, font size and width in companion fields, then starts
 * this activity. onCreate reads those fields, fills the layout, measures and draws the root view,
 * delivers the bitmap once and finishes. Because this state is static, linkToBitmap must run
 * before the activity starts. A second call before onCreate replaces the first caller's receipt
 * and listener.
 */
package io.weldaria.sdk.receipt.reconcile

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
import androidx.lifecycle.lifecycleScope

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.databinding.ActivityReconciliationReceiptBinding
import io.weldaria.sdk.utils.setFont
import io.weldaria.sdk.utils.listeners.BitmapListener

import kotlinx.coroutines.launch

internal class ReconcileReceiptActivity : AppCompatActivity() {


    lateinit var binding: ActivityReconciliationReceiptBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // Only API 26 gets NOSENSOR, and every other version locks the current orientation; this
        // is set before super.onCreate.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }

        super.onCreate(savedInstanceState)

        binding = ActivityReconciliationReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setFont(fontSize)


        // With no stored receipt, filling is skipped, and the blank layout is still rendered and
        // delivered.
        reconciliationReceipt?.apply {
            fillReceipt(this)
            with(binding.merchantInfo) {
                this.merchantNameAr.text = this@apply.merchant.name.arabic
                this.merchantNameEn.text = this@apply.merchant.name.english
                this.merchantAddressAr.text = this@apply.merchant.address.arabic
                this.merchantAddressEn.text = this@apply.merchant.address.english
            }
        }

        // Render the receipt to a bitmap, hand it over once, then close
        action(binding.root.getBitmapFromView())
        // Swapping in an empty lambda drops the listener, so the null sent from onDestroy never
        // reaches it once a bitmap has been delivered.
        action = {}

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports null only when onCreate ended before delivering and resetting the callback;
        // otherwise this calls the empty lambda.
        action(null)
    }

    private fun fillReceipt(receiptData: ReconciliationReceipt) {


        with(binding) {

            startDate.text = receiptData.date
            startTime.text = receiptData.time

            merchantId.text = receiptData.merchant.id
            terminalId.text = receiptData.tid

            merchantCategoryCode.text = receiptData.merchant.category_code
            systemTraceAuditNumber.text = receiptData.system_trace_audit_number
            posSoftwareVersionNumber.text = receiptData.pos_software_version_number

            this@ReconcileReceiptActivity.lifecycleScope.launch {
                val adapter = ReconcileSchemeAdapter(
                    receiptData.schemes
                )
                binding.layoutReconcileContent.rvCardScheme.adapter = adapter
            }

            with(binding.receiptTransactionMessage) {
                this.contactless.contactlessLayout.visibility = View.GONE
                this.textviewStarsFirst.visibility = View.GONE
                this.textviewStarsTwo.visibility = View.GONE
                this.firstMerchantMessageEn.visibility = View.GONE
                this.firstMerchantMessageAr.visibility = View.GONE
                this.secondMerchantMessageAr.visibility = View.GONE
                this.secondMerchantMessageEn.visibility = View.GONE
            }
        }



    }

    // Lays the view out at the receipt width with unbounded height and draws it into a bitmap
    private fun View.getBitmapFromView(): Bitmap {

        // Width is forced to receiptWidth while height is unconstrained, so the view takes as much
        // height as its content needs, for example 384 pixels wide by the full receipt length.
        this.measure(
            View.MeasureSpec.makeMeasureSpec(receiptWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        // Layout must follow measure so the view and its children have positions when draw runs.
        this.layout(0, 0, measuredWidth, measuredHeight)

        // ARGB_8888 uses four bytes per pixel, so a 384 by 2000 receipt takes 3,072,000 bytes,
        // about 3 MB.
        val returnedBitmap = Bitmap.createBitmap(
            measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(returnedBitmap)

        val paint = Paint()

        canvas.drawBitmap(returnedBitmap, 0f, returnedBitmap.height.toFloat(), paint)

        draw(canvas)

        return returnedBitmap
    }

    companion object {

        /**
         * Shared between linkToBitmap and onCreate; it stays set after the activity finishes,
         * until the next call replaces it.
         */
        private var reconciliationReceipt: ReconciliationReceipt? = null

        private var action: (bitmap: Bitmap?) -> Unit = {}

        private var fontSize: Int = 1

        /**
         * Defaults to 384 and changes only when a non-null width is passed; the value persists, so
         * a later call with null reuses the previous caller's width, not 384.
         */
        private var receiptWidth: Int = 384


        fun linkToBitmap(
            context: Context,
            reconciliationReceipt: ReconciliationReceipt,
            receiptWidth: Int?,
            listener: BitmapListener,
            fontSize: Int,
        ) {

            this.action = {
                listener.result(it)
            }

            this.fontSize = fontSize

            if (receiptWidth != null)
                this.receiptWidth = receiptWidth



            ReconcileReceiptActivity.reconciliationReceipt = reconciliationReceipt
            val intent = Intent(context, ReconcileReceiptActivity::class.java).apply {
                putExtra("fontSize", fontSize)
                putExtra("receiptWidth", receiptWidth)
                // Required when the context is not an Activity, such as an application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
