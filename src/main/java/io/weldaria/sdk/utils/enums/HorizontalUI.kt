/*
 * Numbers each horizontal placement. horizontalLayoutGravity maps an id to the matching Gravity,
 * so CENTER, DEFAULT and unknown ids all give Gravity.CENTER.
 */
package io.weldaria.sdk.utils.enums

import android.view.Gravity

enum class HorizontalUI(val id: Int) {
    CENTER(1),
    LEFT(2),
    START(3),
    RIGHT(4),
    END(5),
    DEFAULT(6);

    companion object {
        fun horizontalLayoutGravity(uiId:Int) = when(uiId){
            LEFT.id -> Gravity.LEFT
            START.id -> Gravity.START
            RIGHT.id -> Gravity.RIGHT
            END.id -> Gravity.END
            else -> Gravity.CENTER
        }
    }
}
