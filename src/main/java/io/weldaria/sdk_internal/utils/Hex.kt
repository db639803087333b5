/*
 * Converts between byte arrays and lowercase hex strings, with two hex characters per byte.
 */
package io.weldaria.sdk_internal.utils

private val HEX_ARRAY = "0123456789abcdef".toCharArray()
internal fun hexStringToByteArray(str: String?): ByteArray {
    // A null input is treated as empty, so it yields an empty array.
    val nonNullString: String = str ?: ""
    val l = nonNullString.length
    val data = ByteArray(l / 2)
    var i = 0
    while (i < l) {
        // The first character of each pair becomes the high nibble, so "a5" gives 10 shl 4 plus 5,
        // which is 165 and is stored as the byte -91.
        data[i / 2] = ((Character.digit(nonNullString[i], 16) shl 4) +
                Character.digit(nonNullString[i + 1], 16)).toByte()
        i += 2
    }
    return data
}

internal fun ByteArray.toHexString(): String {
    val hexChars = CharArray(size * 2)
    for (j in this.indices) {
        // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and is written as "ff".
        val v: Int = this[j].toInt() and 0xFF
        hexChars[j * 2] = HEX_ARRAY[v / 16]
        hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
    }
    return String(hexChars)
}
