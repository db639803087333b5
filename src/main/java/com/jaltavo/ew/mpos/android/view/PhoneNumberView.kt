/*
 * Combines a country code label, a flag and a number field into one phone input. setCountry and
 * setCountryCode set the code text, store the country name in the label's tag, look up the flag by
 * that name in SearchPhoneCodeActivity's cache and cap the number's length by the code. The
 * getters build the full number from the label and the field.
 */
package com.jaltavo.ew.mpos.android.view

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jaltavo.ew.mpos.android.SearchPhoneCodeActivity
import com.jaltavo.ew.mpos.android.lyca.R

class PhoneNumberView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Placed before the property initializers, so the cache preload runs before the layout is
     * inflated.
     */
    init {
        SearchPhoneCodeActivity.preloadCache()
    }

    private val root = View.inflate(context, R.layout.component_phone_number, this)

    private val countryCodeGroup = root.findViewById<View>(R.id.vCountryCodeGroup)

    private val countryCodeText = root.findViewById<TextView>(R.id.tvCountryCode)

    private val phoneNumberInput = root.findViewById<EditText>(R.id.etPhoneNumber)

    private val flagImage = root.findViewById<ImageView>(R.id.ivFlag)

    private fun updateMaxLength() {
        // Code 971 caps the number at 10 characters; any other code allows 30.
        phoneNumberInput.filters = arrayOf(InputFilter.LengthFilter(if (getCountryCode() == 971) 10 else 30))
    }

    fun applyInputBackground() {
        countryCodeGroup.background = ContextCompat.getDrawable(context, R.drawable.bg_maincolor_white_round_corner_solid)
        phoneNumberInput.background = ContextCompat.getDrawable(context, R.drawable.bg_maincolor_white_round_corner_solid)
    }

    fun setCountry(code: String, name: String) {
        countryCodeText.text = code
        countryCodeText.tag = name
        updateMaxLength()

        (SearchPhoneCodeActivity.getCache()[name] as Int?).let { flagId -> if (flagId != null && flagId > 0) {
            flagImage.setImageResource(flagId)
        } else {
            flagImage.setImageBitmap(null)
        }}
    }

    fun setCountryCode(result: Intent) {
        setCountry(result.getStringExtra("phoneCode")?:"", result.getStringExtra("countryEnglishName")?:"")
        updateMaxLength()
    }

    fun getCountryCodeString(): String = countryCodeText.text.toString()

    /**
     * Drops the label's first character, so "+44" gives 44. The rest must parse as an integer, so
     * an empty or non-numeric label throws.
     */
    fun getCountryCode(): Int = countryCodeText.text.let { Integer.parseInt(it.subSequence(1, it.length).toString()) }

    fun getCountryName(): String = countryCodeText.tag?.toString()?:""

    fun getPhoneNumber(): String = phoneNumberInput.text.toString()

    /**
     * Digits without the plus: "+44" and "12345" give "4412345". A blank number gives "" whatever
     * the code is.
     */
    fun getFullPhoneNumber(): String = if (getPhoneNumber().isNotBlank()) "${getCountryCode()}${getPhoneNumber()}" else ""

    /**
     * Keeps the label as shown, and still returns it when the number is empty.
     */
    fun getFullPhoneNumberContainPlus(): String = "${getCountryCodeString()}${getPhoneNumber()}"

    fun getVCountryCodeGroup(): View {
        return countryCodeGroup
    }

    fun getEtPhoneNumber(): EditText {
        return phoneNumberInput
    }

}
