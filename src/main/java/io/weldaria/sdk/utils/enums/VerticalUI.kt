/*
 * Converts a VerticalUI id into an Android Gravity value for vertical layout placement.
 */
package io.weldaria.sdk.utils.enums

import android.view.Gravity

enum class VerticalUI(val id: Int) {
    CENTER(1),
    TOP(2),
    BOTTOM(3),
    DEFAULT(4) ;

    companion object {
        fun verticalLayoutGravity(id: Int): Int {
            // Any unmatched id, including DEFAULT's 4, keeps this center gravity.
            var gravity = Gravity.CENTER
            when (id) {
                CENTER.id -> gravity = Gravity.CENTER

                TOP.id -> gravity = Gravity.TOP

                BOTTOM.id -> gravity =
                    Gravity.BOTTOM
            }
            return gravity
        }
    }
}
