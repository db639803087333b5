/*
 * Developer menu with three buttons. One shows device and build details in a dialog, one opens the
 * gateway screen, and one sets ReserveProductActivity.reserveQuantity through a text dialog. The
 * quantity is written straight to a companion property of ReserveProductActivity, and nothing here
 * stores it anywhere else.
 */
package com.jaltavo.ew.mpos.android

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.databinding.MenuButtonsBinding
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog

class DeveloperActivity : BaseActivity() {

    private lateinit var binding: MenuButtonsBinding

    /**
     * The hint shows the current value. OK hands the text to onQuantityConfirmed, Cancel does
     * nothing, and the dialog closes either way.
     */
    private fun showQuantityDialog() {
        val editText: EditText = EditText(this)
        editText.setHint("數量，目前是 " + ReserveProductActivity.reserveQuantity)
        AlertDialog.Builder(this)
            .setView(editText)
            .setPositiveButton("OK") { dialogInterface: DialogInterface?, i: Int ->
                this.onQuantityConfirmed(
                    editText,
                    dialogInterface,
                    i
                )
            }
            .setNegativeButton("Cancel") { dialogInterface: DialogInterface?, i: Int ->
                this.onQuantityCancelled(
                    dialogInterface,
                    i
                )
            }
            .show()
    }

    private fun onQuantityConfirmed(et: EditText, di: DialogInterface?, i: Int) {
        // Empty or non-numeric input leaves the reserve quantity unchanged.
        et.text.toString().toIntOrNull()?.let { ReserveProductActivity.reserveQuantity = it }
    }

    private fun onQuantityCancelled(di: DialogInterface?, i: Int) {
    }

    private fun onInfoClicked(view: View?) {
        showAppInfo()
    }

    private fun onGatewayClicked(view: View?) {
        GatewayActivity.start(this)
    }

    private fun onQuantityClicked(view: View?) {
        showQuantityDialog()
    }


    /**
     * Any exception from DeviceUtils or the dialog is printed and swallowed, so the user then sees
     * no dialog at all.
     */
    private fun showAppInfo() {
        try {
            val version = DeviceUtils.getVersion()
            val model = DeviceUtils.getModel()
            val androidOS = DeviceUtils.getAndroidOS()

            // trimIndent strips the shared indent, leaving one item per line: app version, fixed
            // build fields, model, OS, and device id.
            val content: String = """
                        $version
                        lyca
                        release
                        2.18.0
                        2018000
                        $model
                        $androidOS
                        ${DeviceUtils.getDeviceId()}
                        """.trimIndent()
            ConfirmDialog.Builder()
                .setContent(content)
                .build()
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The activity_developer layout is bound through MenuButtonsBinding, which supplies the
        // three buttons wired below.
        this.binding = DataBindingUtil.setContentView<MenuButtonsBinding>(
            this, R.layout.activity_developer
        )

        this.binding.btnInfo.setOnClickListener({ it: View? -> this.onInfoClicked(it) })
        this.binding.btnGateway.setOnClickListener({ it: View? -> this.onGatewayClicked(it) })
        // The button named btnDuplicateSales opens the reserve-quantity dialog.
        this.binding.btnDuplicateSales.setOnClickListener(
            { it: View? ->
                this.onQuantityClicked(
                    it
                )
            })
    }

    companion object {

        /**
         * Starts this screen from any context that can start activities.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DeveloperActivity::class.java))
        }

    }

}
