/*
 * Measures a server time request and shows the result in a confirm dialog. execute records the
 * start time, then sends GetServerTimeRequest. Both the success callback and every error callback
 * go to showResult, which picks the dialog type and appends the elapsed milliseconds. A successful
 * reply carries the server time string; errors pass an empty string, which showResult treats as
 * failure.
 */
package com.jaltavo.ew.mpos.android.model

import apicallback.ErrorCallback
import com.jaltavo.ew.mpos.android.BaseActivity
import com.jaltavo.ew.mpos.android.api.configuration.GetServerTimeResponse
import com.jaltavo.ew.mpos.android.view.dialog.ConfirmDialogFragment
import com.jaltavo.ew.mpos.common.api.ApiException
import app.startup.GetServerTimeRequest

class ServerTimeCheckAction(index: Int, iconId: Int, name: String) : ReportingFunction(index, iconId, name) {

    override fun execute(activity: BaseActivity) {
        // Wall-clock start, taken before the request is built, so the elapsed time includes
        // request setup as well as the round trip.
        val startTime = System.currentTimeMillis()
        GetServerTimeRequest(activity, { response ->
            showResult(activity, startTime, (response as GetServerTimeResponse).serverTime)
        }, object : ErrorCallback {
            override fun handleError(e: Exception?) {
                showResult(activity, startTime, "")
            }

            override fun handleApiError(error: ApiException?) {
                showResult(activity, startTime, "")
            }

            override fun handleApiNotice(error: ApiException?) {
                showResult(activity, startTime, "")
            }
        }).execute()
    }

    private fun showResult(activity: BaseActivity, startTime: Long, time: String) {
        val msg: String
        val type: Int
        // A blank time, including a blank serverTime from a successful response, is shown as
        // failure with image type 3.
        if (time.isBlank()) {
            type = 3
            msg = "Failed"
        } else {
            type = 2
            msg = time
        }
        // Example: started at 1000 ms and shown at 1350 ms gives content like "Failed / 350ms".
        val timeTaken = System.currentTimeMillis() - startTime

        ConfirmDialogFragment.Builder()
                .setImgType(type)
                .setContent(msg + " / " + timeTaken + "ms")
                .build()
                .showInActivity(activity)
    }
}
