/*
 * Splits one UIPosition into separate horizontal and vertical placements and carries them with the
 * Arabic and English payment texts. getHorizontalUI keys on the side named in the position (START,
 * END, RIGHT or LEFT, or CENTER when no side is named). getVerticalUI keys on the row (TOP, BOTTOM
 * or CENTER). DEFAULT maps to DEFAULT on both axes.
 */
package io.weldaria.sdk.utils

import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI

class UIConfiguration(
    val horizontalUi: HorizontalUI,
    val verticalUi: VerticalUI,
    val paymentTextAr: String,
    val paymentTextEn: String
) {
    companion object {
        fun getHorizontalUI(uiPosition: UIPosition): HorizontalUI {
            return when (uiPosition) {
                UIPosition.CENTER_START,
                UIPosition.TOP_START,
                UIPosition.BOTTOM_START -> HorizontalUI.START

                UIPosition.CENTER_END,
                UIPosition.TOP_END,
                UIPosition.BOTTOM_END -> HorizontalUI.END

                UIPosition.CENTER_RIGHT,
                UIPosition.TOP_RIGHT,
                UIPosition.BOTTOM_RIGHT -> HorizontalUI.RIGHT

                UIPosition.CENTER_LEFT,
                UIPosition.TOP_LEFT,
                UIPosition.BOTTOM_LEFT -> HorizontalUI.LEFT

                // CENTER_TOP and CENTER_BOTTOM name no side, so they are centered horizontally;
                // CENTER_TOP gives CENTER here and TOP from getVerticalUI.
                UIPosition.CENTER,
                UIPosition.CENTER_TOP,
                UIPosition.CENTER_BOTTOM -> HorizontalUI.CENTER

                UIPosition.DEFAULT -> HorizontalUI.DEFAULT
            }
        }

        fun getVerticalUI(uiPosition: UIPosition): VerticalUI {
            // Both whens are exhaustive over UIPosition, so a new constant without branches here
            // and in getHorizontalUI fails to compile.
            return when (uiPosition) {
                UIPosition.CENTER_START,
                UIPosition.CENTER_END,
                UIPosition.CENTER_RIGHT,
                UIPosition.CENTER_LEFT,
                UIPosition.CENTER -> VerticalUI.CENTER

                UIPosition.TOP_START,
                UIPosition.TOP_END,
                UIPosition.TOP_RIGHT,
                UIPosition.TOP_LEFT,
                UIPosition.CENTER_TOP -> VerticalUI.TOP

                UIPosition.BOTTOM_START,
                UIPosition.BOTTOM_END,
                UIPosition.BOTTOM_RIGHT,
                UIPosition.BOTTOM_LEFT,
                UIPosition.CENTER_BOTTOM -> VerticalUI.BOTTOM

                UIPosition.DEFAULT -> VerticalUI.DEFAULT
            }
        }
    }
}
