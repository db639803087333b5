/*
 * Collects SIM details for a product. Only the fields listed in product.collectedSimData are shown
 * (phone, serial and PUK), and an MRZ document scan is offered only when product.kyc is "Y".
 * setListeners configures these fields, hides or keeps the MRZ button, sets the title and installs
 * click handlers. On Next, the inputs are packed into viewModel.unit as one comma-joined string.
 * onActivityResult handles the scan: a parsed result is stored in viewModel.product and restyles
 * the button, while a null parse or result code 1002 shows an error dialog.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.DebouncedClickListener
import com.jaltavo.ew.mpos.android.util.DensityUtils
import com.jaltavo.ew.mpos.android.view.DrawableTextView
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialog
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import dao2.ParameterDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils

class SsnProductFragment : BaseInputProductTypeFragment() {
    companion object Factory {
        fun create() = SsnProductFragment()
    }

    /**
     * The lookup is lazy, so it runs on first use, once the layout exists.
     */
    private val mrzButton: DrawableTextView by lazy {
        layout.findViewById(R.id.btnMrz)
    }
    /**
     * Must match the request code that onActivityResult checks.
     */
    private val mrzRequestCode = 123

    private fun configureSimFields() {
        // Returns without changes if collectedSimData is null. For "PHN,PUK", the phone and PUK
        // groups become visible and the serial group is left as laid out. Tokens must match
        // exactly, with no trimming or case folding, and unknown tokens are skipped.
        val productFields: List<String> = product.collectedSimData?.split(",") ?: return

        for (field in productFields) {
            when (field) {
                "PHN" -> {
                    vPhoneGroup.visibility = View.VISIBLE
                    val iso = DatabaseHelper.getInstance().readableDatabase
                    val parameterDao = ParameterDao(iso)
                    // The LOCAL_ISO_CODE parameter must exist as a ParameterModel or the cast
                    // throws; on the next line, a null value becomes "".
                    val iso3Parameter: ParameterModel = parameterDao.findById("LOCAL_ISO_CODE") as ParameterModel
                    val iso3 = iso3Parameter.value.let { it }?:""
                    setupDefaultCountryCode(phoneNumberView, iso3)
                }
                "SSN" -> {
                    vCardNoGroup.visibility = View.VISIBLE
                    setupBarcodeInput(vCardNoGroup, etCardNumber, layout.findViewById(R.id.ivScanBarcodeCard),
                        getString(R.string.label_serial_no))
                }
                "PUK" -> {
                    vPukGroup.visibility = View.VISIBLE
                    setupBarcodeInput(vPukGroup, etPuk, layout.findViewById(R.id.ivScanBarcodePuk),
                        getString(R.string.hint_input_puk))
                }
                else -> continue
            }
        }
    }

    private fun onMrzClicked(view: View) {
        MrzScanHelper.startMrzScanFromFragment(this, false, mrzRequestCode)
    }

    override fun getLayoutId() = R.layout.fragment_ssn_product

    override fun setListeners() {
        super.setListeners()
        configureSimFields()

        // The button stays visible only when kyc equals "Y" in any case; null or any other value
        // hides it.
        if(product.kyc == null || !StringUtils.equalsIgnoreCase(product.kyc,"Y")){
            mrzButton.visibility = View.GONE
        }
        val title = resources.getString(R.string.config_reservation_title)

        // A blank configured string leaves the title from the layout unchanged.
        if (!title.trim().isBlank()) {
            layout.findViewById<TextView>(R.id.tvTitle).text = title
        }

        mrzButton.setOnClickListener(::onMrzClicked)

        btnNext.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                // The order is always card, PUK, full phone; for example, card "123", PUK "4567"
                // and phone "+441234" give "123,4567,+441234". Hidden fields still contribute
                // their current text.
                viewModel.unit = "${etCardNumber.text},${etPuk.text},${phoneNumberView.getFullPhoneNumber()}"
                listener?.onNext()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == mrzRequestCode) {
            // Any other result code, including a cancelled scan, does nothing.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The parse result is stored even when it is null, and it replaces any earlier
                    // product.
                    viewModel.product = MrzScanHelper.parseScanResult(data)
                    if (viewModel.product == null) {
                        ConfirmDialog.Builder()
                            .setActivity(hostActivity ?: return)
                            .setTitleImgType(3)
                            .setContent(getString(R.string.message_unexpected_error))
                            .build().show()
                    } else {
                        // Switches the button to its finished look: new text, background, text
                        // colour and a 30 dp pass icon at the end.
                        mrzButton.apply {
                            setText(R.string.label_registration_mrz_scan_finished)
                            setBackgroundResource(R.drawable.button_scan_valid_background)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.scan_valid_button_text_color))
                            setCompoundDrawablesRelative(null, null,
                                ContextCompat.getDrawable(requireContext(), R.drawable.scan_pass), null)
                            setDrawableEndSize(DensityUtils.dpToPx(30))
                        }
                    }
                }
                // File expired result from the MRZ scanner
                1002 -> {
                    ConfirmDialogFragment.Builder()
                        .setImgType(3)
                        .setContent(getString(R.string.message_file_expire))
                        .build().showInCurrentActivity()
                }
            }
        }
    }
}
