/*
 * Models a counted list of transaction banners, read from JSON and passed between Android
 * components as a Parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "transactions" key gives an empty list, and count is not checked against its size.
 */
@Parcelize
@Serializable
data class TransactionBannerList(
    val count: Int,
    @SerialName(value = "transactions")
    val transactionBanners: List<TransactionBanner> = emptyList()
) : Parcelable
