/*
 * Adds one main input to the product form, chosen by the product's dtuInputDataType (PH, SN or
 * AC), and wires an optional barcode scanner to it. setListeners shows the group for that input,
 * then setupBarcodeInput reads the product's input modes to enable typing or scanning. Inputs
 * waiting for a scan form a first-in-first-out queue: startScanner opens the scanner with the
 * first entry's hint, and onActivityResult removes that entry, writes the result into it and
 * reopens the scanner while entries remain. validateInputs copies the entered value into
 * viewModel.unit, and validatePhoneNumber may reuse that unit as imageId.
 */
package com.jaltavo.ew.mpos.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.CountryUtils
import com.jaltavo.ew.mpos.android.util.ScannerActivity
import com.jaltavo.ew.mpos.android.view.PhoneNumberView
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import dao2.ParameterDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils

abstract class BaseInputProductTypeFragment : BaseProductTypeFragment() {

    /**
     * Lazy lookups in layout, so they are resolved on first use and must not be read before layout
     * exists.
     */
    protected val vCardNoGroup: View by lazy { layout.findViewById<View>(R.id.vCardNoGroup) }
    protected val vPhoneGroup: View by lazy { layout.findViewById<View>(R.id.vPhoneGroup) }
    protected val vPukGroup: View by lazy { layout.findViewById<View>(R.id.vPukGroup) }
    protected val vAccountGroup: View by lazy { layout.findViewById<View>(R.id.vAccountGroup) }

    protected val etCardNumber: EditText by lazy { layout.findViewById<EditText>(R.id.etCardNumber) }
    protected val etPuk: EditText by lazy { layout.findViewById<EditText>(R.id.etPuk) }
    protected val etAccount: EditText by lazy { layout.findViewById<EditText>(R.id.etAccount) }

    protected val cbAgreeSmsPhoneNumber: CheckBox by lazy { layout.findViewById<CheckBox>(R.id.cbAgreeSmsPhoneNumber) }
    protected val phoneNumberView by lazy { layout.findViewById<PhoneNumberView>(R.id.phoneNumberView) }

    // Inputs waiting to be filled by the barcode scanner, in order
    private val barcodeEditTextList = ArrayList<BarcodeEditText>()

    private fun buildScanLabel(type: String): String {
        return getString(R.string.label_scan_, type)
    }

    private fun startScanner() {
        // Only reads the first entry and does not remove it, so it stays in the queue until its
        // result arrives.
        val hint = if (barcodeEditTextList.isNotEmpty()) {
            barcodeEditTextList[0].hint
        } else "";
        ScannerActivity.startFromFragment(this, hint)
    }

    /**
     * The tag is the BarcodeEditText that setupBarcodeInput put on the icon. It is appended, so if
     * other entries are still queued the first scan still goes to the first entry.
     */
    private fun onBarcodeIconClicked(view: View) {
        val item = view.tag as BarcodeEditText
        barcodeEditTextList.add(item)
        startScanner()
    }

    private fun onAgreeSmsChanged(checked: Boolean) {
        vReceivedPhoneGroup.visibility = if (checked) View.GONE else View.VISIBLE
    }

    /**
     * A blank received number is rejected only while the checkbox is unticked. When it is ticked
     * and the type is PH, imageId takes viewModel.unit, which validateInputs fills with the main
     * phone number. In every other case imageId takes the received view's full number.
     */
    override fun validatePhoneNumber(): Boolean {
        val checked = cbAgreeSmsPhoneNumber.isChecked
        if (!checked && StringUtils.isBlank(phoneNumberViewForReceived.getPhoneNumber())) {
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(getString(R.string.message_phone_is_empty))
                .build()
                .showInCurrentActivity()
            return false
        }
        viewModel.apply {
            imageId = if (checked && "PH" == this@BaseInputProductTypeFragment.product.dtuInputDataType) {
                unit
            } else {
                phoneNumberViewForReceived.getFullPhoneNumber()
            }
        }
        return true
    }

    /**
     * Each valid branch writes viewModel.unit, and for PH and SN also name, then returns true.
     * Each failing branch only picks a message and falls through to the shared dialog. Other input
     * types pass without checks. Example: SN with text "  " is blank, so the empty-field message
     * is shown and false is returned.
     */
    protected fun validateInputs(): Boolean {
        val builder: ConfirmDialogFragment.Builder
        val messageText: String
        when (product.dtuInputDataType) {
            "PH" -> {
                if (StringUtils.isBlank(phoneNumberView.getPhoneNumber())) {
                    builder = ConfirmDialogFragment.Builder()
                    messageText = getString(R.string.message_phone_is_empty)
                } else {
                    // The blank check comes first, so an empty field gets the empty-phone message.
                    // Validity is tested on the plus-prefixed number, but unit stores
                    // getFullPhoneNumber.
                    val isValid = CountryUtils.isValidPhoneNumber(phoneNumberView.getFullPhoneNumberContainPlus())
                    if (isValid) {
                        viewModel.unit = phoneNumberView.getFullPhoneNumber()
                        // name holds the success text with the unit filled in.
                        viewModel.name = (String.format(
                            getString(R.string.message_request_successfully_processed_ph),
                            viewModel.unit
                        ))
                        return true
                    }
                    builder = ConfirmDialogFragment.Builder()
                    messageText = getString(R.string.message_input_valid_phone_number)
                }
            }
            "SN" -> {
                val cardNum = etCardNumber.text.toString()
                if (!StringUtils.isBlank(cardNum)) {
                    viewModel.unit = cardNum
                    viewModel.name = (String.format(
                        getString(R.string.message_request_successfully_processed_sn),
                        viewModel.unit
                    ))
                    return true
                }
                builder = ConfirmDialogFragment.Builder()
                messageText = getString(R.string.message_field_should_not_be_empty)
            }
            "AC" -> {
                val account = etAccount.text.toString()
                if (!StringUtils.isBlank(account)) {
                    viewModel.unit = account
                    return true
                }
                builder = ConfirmDialogFragment.Builder()
                messageText = getString(R.string.message_field_should_not_be_empty)
            }
            else -> {
                return true
            }
        }

        // Reached only from failing branches, each of which assigns builder and messageText first.
        builder.setImgType(3)
            .setContent(messageText)
            .build()
            .showInCurrentActivity()

        return false
    }

    /**
     * codeM enables typing. codeB tags the scan icon and binds its click; without codeB the icon
     * is hidden. A null mode list hides both the group and the icon. With neither code present,
     * the edit text keeps the enabled state it has in the layout.
     */
    protected fun setupBarcodeInput(vGroup: View, editText: EditText, ivScanBarcode: View, type: String) {
        val inputModes = product.inputModes
        if (inputModes != null) {
            var hasM = false
            var hasB = false
            for (it in inputModes) {
                when (it) {
                    Product2.codeB -> {
                        hasB = true
                    }
                    Product2.codeM -> {
                        hasM = true
                    }
                }
            }
            if (hasM) {
                editText.isEnabled = true
            }
            if (hasB) {
                ivScanBarcode.tag = BarcodeEditText(buildScanLabel(type), editText)
                ivScanBarcode.setOnClickListener { onBarcodeIconClicked(it) }
                // Scanning is the default mode: queue this input for the scanner right away
                if (Product2.codeB == product.defuleInputMode) {
                    barcodeEditTextList.add(BarcodeEditText(buildScanLabel(type), editText))
                }
            } else {
                ivScanBarcode.visibility = View.GONE
            }
        } else {
            vGroup.visibility = View.GONE
            ivScanBarcode.visibility = View.GONE
        }
        // Opens the scanner only when exactly one entry is queued. Example: a default mode of
        // codeB on a fresh fragment gives size 1, so scanning starts at once; otherwise the size
        // stays 0.
        if (barcodeEditTextList.size == 1) {
            startScanner()
        }
    }

    override fun setListeners() {
        super.setListeners()
        // A null parameter value is passed on as an empty string. The main phone view keeps
        // showProductList true, so its picker result returns under productIndex.
        val isoCode = (ParameterDao(DatabaseHelper.getInstance().readableDatabase)
            .findById("LOCAL_ISO_CODE") as ParameterModel).value ?: ""
        setupDefaultCountryCode(phoneNumberView, isoCode)
        val vGroup: View
        val editText: EditText
        val btnScanBarcode: View
        val type: String
        when (product.dtuInputDataType) {
            "SN" -> {
                vCardNoGroup.visibility = View.VISIBLE

                vGroup = vCardNoGroup
                editText = etCardNumber
                btnScanBarcode = layout.findViewById<View>(R.id.ivScanBarcodeCard)
                type = getString(R.string.label_dtu_card_number)
            }
            "PH" -> {
                vPhoneGroup.visibility = View.VISIBLE

                // The SMS checkbox appears only for sku S, the only case where the received-phone
                // group is shown.
                if ("S" == viewModel.sku) {
                    cbAgreeSmsPhoneNumber.visibility = View.VISIBLE
                    cbAgreeSmsPhoneNumber
                        .setOnCheckedChangeListener { _, isChecked -> onAgreeSmsChanged(isChecked) }
                }

                // PH calls setupBarcodeInput itself and returns, so the shared call at the end is
                // skipped. Hiding the icon here is never undone, because setupBarcodeInput only
                // ever hides it.
                val btnScanBarcode = layout.findViewById<View>(R.id.ivScanBarcodePhone)
                if (!resources.getBoolean(R.bool.config_enable_scan_phone_number)) {
                    btnScanBarcode.visibility = View.GONE
                }
                setupBarcodeInput(
                    vPhoneGroup,
                    phoneNumberView.getEtPhoneNumber(),
                    btnScanBarcode,
                    getString(R.string.label_phone_no_)
                )
                return
            }
            "AC" -> {
                vAccountGroup.visibility = View.VISIBLE

                vGroup = vAccountGroup
                editText = etAccount
                btnScanBarcode = layout.findViewById<View>(R.id.ivScanBarcodeAccount)
                type = getString(R.string.label_beneficiary_no)
            }
            else -> {
                return
            }
        }

        setupBarcodeInput(vGroup, editText, btnScanBarcode, type)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Super runs first, so the parent handles stepNumber results for the received-phone view.
        // This class handles country results under productIndex for the main phone view.
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this@BaseInputProductTypeFragment.productIndex) {
            data ?: return

            phoneNumberView.setCountryCode(data)
            return
        }

        // Result of the barcode scanner
        if (requestCode == 10016) {
            if (barcodeEditTextList.isEmpty()) return
            // The first entry is removed even when the scan is cancelled or returns no data, so
            // that input stays unchanged and scanning moves on to the next entry.
            val barcodeEditText = barcodeEditTextList.removeAt(0)
            if (data != null && Activity.RESULT_OK == resultCode) {
                barcodeEditText.editText.setText(data.getStringExtra("com.jaltavo.ew.mpos.android.intent.extra.SCAN_BARCODE_RESULT"))
            }
            if (barcodeEditTextList.isNotEmpty()) {
                startScanner()
            }
        }
    }

    data class BarcodeEditText(val hint: String, val editText: EditText)

}
