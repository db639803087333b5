/*
 * Reports failures during initialization by showing a long toast and then broadcasting the
 * initialize-finished action with an error flag. Plain exceptions, API errors and API notices all
 * take this same path.
 */
package app.startup

import android.content.Intent
import android.widget.Toast
import apicallback.ErrorCallback
import broadcast.BroadcastSender
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.util.ErrorMessageUtils
import com.jaltavo.ew.mpos.common.api.ApiException

class InitErrorHandler : ErrorCallback {

    /**
     * The toast uses the application context, so no activity reference is needed, and its text
     * comes from ErrorMessageUtils.
     */
    private fun showErrorToast(e: Exception) {
        Toast.makeText(EwMposApplication.getInstance().applicationContext, ErrorMessageUtils.getErrorMessage(e),
                Toast.LENGTH_LONG).show()

        val intent = Intent()
        intent.action = "com.jaltavo.ew.mpos.android.intent.action.INITIALIZE_FINISHED"
        // The ERROR extra set to true marks this finish as a failed one for receivers of the
        // action.
        intent.putExtra("com.jaltavo.ew.mpos.android.intent.extra.ERROR", true)
        BroadcastSender.getInstance(EwMposApplication.getInstance()).send(intent)
    }

    override fun handleError(e: Exception) {
        showErrorToast(e)
    }

    override fun handleApiError(e: ApiException) {
        showErrorToast(e)
    }

    override fun handleApiNotice(e: ApiException) {
        showErrorToast(e)
    }

}
