/*
 * Response with the server time text, its time zone and an offset in seconds.
 */
package com.jaltavo.ew.mpos.android.api.configuration

data class GetServerTimeResponse(
    val serverTime: String = "",
    val serverTimeZone: String = "",
    val localOffsetSecond: Int = 0)
