/*
 * Converts each ASCII digit 0–9 to the matching Arabic-Indic digit and copies every other
 * character unchanged, so "12.50" becomes "١٢.٥٠" and an empty string stays empty.
 */
package io.weldaria.sdk.utils

fun String.formatNumberToArabic(): String {
    return buildString {
        for (ch in this@formatNumberToArabic) {
            append(
                when (ch) {
                    '0' -> '٠'
                    '1' -> '١'
                    '2' -> '٢'
                    '3' -> '٣'
                    '4' -> '٤'
                    '5' -> '٥'
                    '6' -> '٦'
                    '7' -> '٧'
                    '8' -> '٨'
                    '9' -> '٩'
                    else -> ch
                }
            )
        }
    }
}
