/*
 * Handles a business date response by writing two Y/N flags to profile preferences. A non-empty
 * first-shift list marks the business date open, and the last shift in that list decides the
 * on-shift flag. An empty list sets both flags to N. A null response leaves the preferences
 * untouched.
 */
package api.request

import listener.ResponseListener
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.common.api.model.Shift
import com.jaltavo.ew.mpos.common.api.saleschain.GetBusinessDateResponse
import org.apache.commons.lang3.StringUtils

open class ShiftOpenRequest : ResponseListener {
    override fun onResponse(responseObject: Any?) {
        // A response of any other type makes this cast throw.
        updateShiftStatus(responseObject as GetBusinessDateResponse?)
    }

    open fun updateShiftStatus(response: GetBusinessDateResponse?) {
        if (response == null) {
            return
        }

        val preferences = EwMposApplication.getInstance().profilePreferences.edit()
        val firstShiftList = response.getFirstShiftList()
        if (firstShiftList.isNotEmpty()) {
            preferences.setOpenBusinessDate("Y")
            // With two shifts where the second has a blank end time, the on-shift flag becomes Y.
            val lastShift: Shift = response.getFirstShiftList().get(response.getFirstShiftList().size - 1)
            // A shift without an end time is still open
            if (StringUtils.isBlank(lastShift.getEndTime())) {
                preferences.setOnShift("Y")
            } else {
                preferences.setOnShift("N")
            }
        } else {
            preferences.setOpenBusinessDate("N")
            preferences.setOnShift("N")
        }
        // Both flags are written together by this single apply call.
        preferences.apply()
    }
}
