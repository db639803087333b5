/*
 * Turns a string of hexadecimal digit pairs into bytes, reading the high digit of each pair first,
 * so the input needs an even length.
 */
package com.jaltavo.ew.mpos.android.util

abstract class HexUtils {
    companion object {
        fun hexStringToByteArray(string: String): ByteArray {
            val len = string.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                // For "1F", (1 shl 4) or 15 gives 31.
                data[i / 2] = ((Character.digit(string[i], 16) shl 4)
                        or Character.digit(string[i + 1], 16)).toByte()
                i += 2
            }
            return data
        }
    }
}
