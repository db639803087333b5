/*
 * Defines a fixed catalogue of install errors, each a ServerErrorMessage built once when the enum
 * class loads and read through messageError. Every entry carries its own constant name as the
 * string code, a numeric code, an Arabic and English pair stating the problem and another giving
 * the next step, a level, and one of two shared sources. Codes run from 1001 to 1006 in
 * declaration order, with 1099 for the catch-all UNEXPECTED_ERROR.
 */
package io.weldaria.sdk_internal.utils

import io.weldaria.sdk.data.models.LocalizationField
import io.weldaria.sdk.data.models.MessageErrorLevel
import io.weldaria.sdk.data.models.MessageErrorSource
import io.weldaria.sdk.data.models.ServerErrorMessage

/**
 * Shared source for device-side errors; every entry except SDK_DOWNLOAD_FAILED and NETWORK_ERROR
 * points at this one instance.
 */
private val SDK_SOURCE = MessageErrorSource("الجهاز", "Device", "#F5A623")
/**
 * Shared source for connection errors, used by SDK_DOWNLOAD_FAILED and NETWORK_ERROR.
 */
private val NETWORK_SOURCE = MessageErrorSource("الشبكة", "Network", "#D0021B")

/**
 * The install screen's own errors, shaped like the server's error messages so one dialog shows
 * both.
 */
internal enum class NiceErrors(val messageError: ServerErrorMessage) {
    // When adding an entry, keep its string code equal to the constant name and its number unused,
    // since nothing here enforces either.
    SDK_DOWNLOAD_FAILED(
        ServerErrorMessage(
            "SDK_DOWNLOAD_FAILED", 1001,
            LocalizationField("فشل تنزيل التطبيق", "Downloading the payment app failed"),
            LocalizationField("تحقق من الاتصال وحاول مرة أخرى", "Check the connection and try again"),
            MessageErrorLevel.MEDIUM, NETWORK_SOURCE
        )
    ),
    SDK_DOWNLOAD_FILE_NOT_FOUND(
        ServerErrorMessage(
            "SDK_DOWNLOAD_FILE_NOT_FOUND", 1002,
            LocalizationField("لم يتم العثور على الملف الذي تم تنزيله", "The downloaded file was not found"),
            LocalizationField("أعد التنزيل", "Download it again"),
            MessageErrorLevel.MEDIUM, SDK_SOURCE
        )
    ),
    SDK_INSTALL_FAILED(
        ServerErrorMessage(
            "SDK_INSTALL_FAILED", 1003,
            LocalizationField("فشل تثبيت التطبيق", "Installing the payment app failed"),
            LocalizationField("حاول مرة أخرى", "Try again"),
            MessageErrorLevel.HIGH, SDK_SOURCE
        )
    ),
    SDK_ALREADY_INSTALLED(
        ServerErrorMessage(
            "SDK_ALREADY_INSTALLED", 1004,
            LocalizationField("التطبيق مثبت بالفعل", "The payment app is already installed"),
            LocalizationField("أغلق هذه الشاشة", "Close this screen"),
            MessageErrorLevel.LOW, SDK_SOURCE
        )
    ),
    SDK_UNSUPPORTED_ANDROID_SDK_VERSION(
        ServerErrorMessage(
            "SDK_UNSUPPORTED_ANDROID_SDK_VERSION", 1005,
            LocalizationField("إصدار أندرويد غير مدعوم", "This Android version is not supported"),
            LocalizationField("استخدم جهازا بإصدار أحدث", "Use a device with a newer Android version"),
            MessageErrorLevel.HIGH, SDK_SOURCE
        )
    ),
    NETWORK_ERROR(
        ServerErrorMessage(
            "NETWORK_ERROR", 1006,
            LocalizationField("خطأ في الشبكة", "Network error"),
            LocalizationField("تحقق من الاتصال وحاول مرة أخرى", "Check the connection and try again"),
            MessageErrorLevel.MEDIUM, NETWORK_SOURCE
        )
    ),
    UNEXPECTED_ERROR(
        ServerErrorMessage(
            "UNEXPECTED_ERROR", 1099,
            LocalizationField("حدث خطأ غير متوقع", "An unexpected error occurred"),
            LocalizationField("حاول مرة أخرى", "Try again"),
            MessageErrorLevel.HIGH, SDK_SOURCE
        )
    )
}
