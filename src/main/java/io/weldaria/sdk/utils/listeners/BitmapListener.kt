package io.weldaria.sdk.utils.listeners

import android.graphics.Bitmap

/**
 * Receives the rendered receipt, or null when the render screen closed before drawing it.
 */
interface BitmapListener {
    fun result(bitmap: Bitmap?)
}
