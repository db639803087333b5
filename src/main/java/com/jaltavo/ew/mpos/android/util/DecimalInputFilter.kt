/*
 * Blocks any edit that would leave more than maxDecimalPlaces characters after the first dot in
 * the field.
 */
package com.jaltavo.ew.mpos.android.util

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(private val maxDecimalPlaces: Int) : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val newText = (dest.toString().substring(0, dstart) +
                source?.subSequence(start, end) +
                dest.toString().substring(dend))

        val dotIndex = newText.indexOf('.')
        if (dotIndex != -1) {
            val decimalPart = newText.length - dotIndex - 1
            // With a limit of 2, typing 5 into "1.23" gives "1.235", whose 3 decimals exceed it;
            // returning "" drops the typed text, while null keeps it.
            if (decimalPart > maxDecimalPlaces) {
                return ""
            }
        }
        return null
    }
}
