/*
 * Pairs Arabic and English payment prompts, each with a default.
 */
package io.weldaria.sdk.utils

data class PaymentText(
    val paymentTextAr: String = "مرر البطاقة / الجهاز من الخلف",
    val paymentTextEn: String = "Tap Card / Device On Back"
)
