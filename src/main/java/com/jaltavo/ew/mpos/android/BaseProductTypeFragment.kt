/*
 * Adds a delivery-contact step to product forms: depending on viewModel.sku it shows a
 * received-phone input (S) or an email input (M), checks it and stores the result in
 * viewModel.imageId. setListeners shows the matching group after the parent's setup, and
 * validateByType runs the matching check. Country codes come from a picker activity, whose result
 * is sent back by request code to the phone view that opened it.
 */
package com.jaltavo.ew.mpos.android

import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.EditText
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ParameterModel
import com.jaltavo.ew.mpos.android.util.CountryUtils
import com.jaltavo.ew.mpos.android.view.PhoneNumberView
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import dao2.ParameterDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils

abstract class BaseProductTypeFragment : ReserveProductFragment() {
    protected val vReceivedPhoneGroup: View by lazy { layout.findViewById<View>(R.id.vReceivedPhoneGroup) }
    protected val vReceivedEmailGroup: View by lazy { layout.findViewById<View>(R.id.vEmailGroup) }
    protected val phoneNumberViewForReceived by lazy {
        layout.findViewById<PhoneNumberView>(
            R.id.phoneNumberViewForReceived
        )
    }
    protected val etEmail: EditText by lazy { layout.findViewById<EditText>(R.id.etEmail) }

    /**
     * A blank or non-matching address shows the error dialog and returns false, and imageId is
     * left unchanged.
     */
    private fun validateEmail(): Boolean {
        val email = etEmail.text.toString()
        // On success the email becomes viewModel.imageId (the delivery info), the same field a
        // valid phone number fills.
        if (!StringUtils.isBlank(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            viewModel.imageId = email
            return true
        }
        ConfirmDialogFragment.Builder()
            .setImgType(3)
            .setContent(getString(R.string.message_enter_valid_email))
            .build()
            .showInCurrentActivity()
        return false
    }

    /**
     * The request code tells onActivityResult which view to update: productIndex when
     * showProductList is true, otherwise stepNumber, which this class handles itself.
     */
    private fun onCountryCodeClicked(phoneNumberView: PhoneNumberView, showProductList: Boolean, view: View) {
        SearchPhoneCodeActivity.startForResult(
            this, product.id,
            phoneNumberView.getCountryCodeString(),
            phoneNumberView.getCountryName(),
            if (showProductList) productIndex else this@BaseProductTypeFragment.stepNumber
        )
    }

    private fun showContactInput() {
        val vGroup: View
        // For any other sku neither group is shown, and validateByType accepts it without checks.
        when (viewModel.sku) {
            "S" -> {
                val isoCode = (ParameterDao(DatabaseHelper.getInstance().readableDatabase)
                    .findById("LOCAL_ISO_CODE") as ParameterModel).value ?: ""
                // showProductList is false, so the picker result for this view returns under
                // stepNumber.
                setupDefaultCountryCode(phoneNumberViewForReceived, isoCode, false)
                vGroup = vReceivedPhoneGroup
            }
            "M" -> {
                vGroup = vReceivedEmailGroup
            }
            else -> {
                return
            }
        }
        vGroup.visibility = View.VISIBLE
    }

    protected fun validateByType(): Boolean {
        val sku = viewModel.sku
        if (sku == "S") {
            return validatePhoneNumber()
        }
        if (sku == "M") {
            return validateEmail()
        }
        return true
    }

    /**
     * Open so that subclasses can relax the blank check. imageId is set only on success.
     */
    protected open fun validatePhoneNumber(): Boolean {
        if (StringUtils.isBlank(phoneNumberViewForReceived.getPhoneNumber())) {
            ConfirmDialogFragment.Builder()
                .setImgType(3)
                .setContent(getString(R.string.message_phone_is_empty))
                .build()
                .showInCurrentActivity()
            return false
        }
        viewModel.apply {
            imageId = phoneNumberViewForReceived.getFullPhoneNumber()
        }
        return true
    }

    /**
     * If no country matches the ISO code and product, the view keeps its current country. The
     * click listener is attached either way.
     */
    protected fun setupDefaultCountryCode(phoneNumberView: PhoneNumberView, localIsoCode: String, showProductList: Boolean = true) {
        val defaultCountry = CountryUtils.findCountry(localIsoCode, product.id)
        defaultCountry?.let {
            phoneNumberView.setCountry("+" + it.phoneCode, it.name)
        }
        phoneNumberView.applyInputBackground()
        phoneNumberView.getVCountryCodeGroup().setOnClickListener {
            onCountryCodeClicked(phoneNumberView, showProductList, it)
        }
    }

    override fun setListeners() {
        super.setListeners()
        showContactInput()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only stepNumber results that carry data are handled here; other request codes are left
        // to subclasses.
        if (requestCode == this@BaseProductTypeFragment.stepNumber) {
            data ?: return

            phoneNumberViewForReceived.setCountryCode(data)
        }
    }
}
