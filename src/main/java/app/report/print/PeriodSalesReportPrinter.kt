/*
 * Prints a period sales report that lists payment records grouped by SID, using the application's
 * shared print client. printReport queues a header with the current date and time, the merchant
 * and terminal IDs and the period label. printSidEntries then writes each SID heading followed by
 * one row per record. Afterwards the configured number of extra lines is fed and
 * PeriodReportCallback is registered, which sends print errors to Crashlytics. Any exception
 * raised while queuing is caught and shown as a toast.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData
import printer.PrintCallback

class PeriodSalesReportPrinter {

    private val printer = EwMposApplication.getInstance().apiClient

    private fun printSidEntries(map: HashMap<String, ArrayList<PaymentHistoryData>>) {
        // HashMap iteration order is unspecified, so SID blocks may print in any order, whatever
        // order the caller filled the map in.
        for ((sid, details) in map.entries) {
            printer.setAlign(1)
            printer.addText("SID: $sid")

            details.forEachIndexed { i, detail ->
                printer.setAlign(1)
                // Row columns: the payment date padded to at least 5 characters, the payment mode
                // left-aligned in 10 and the amount right-aligned in 9; longer values widen the
                // row instead of being cut.
                printer.addText(String.format("%5s %-10s %9s", detail.paymentDate, detail.paymentMode, detail.amount.toString()))

                // A separator goes only between records of one SID, so a single-record SID gets
                // none and nothing separates one SID block from the next.
                if (i < (details.size - 1)) {
                    printer.setAlign(1)
                    printer.addText("--------------------------------")
                }
            }
        }
    }

    fun printReport(context: Context, date: String, hashMap: HashMap<String, ArrayList<PaymentHistoryData>>) {
        try {
            val preferences = EwMposApplication.getInstance().profilePreferences
            printer.printBarcode(preferences.printerAddress)
            printer.setFontSize(1)
            printer.setAlign(1)
            printer.addText(String.format("%s %s", DateUtils.formatCurrentDate(), DateUtils.formatCurrentTime()))
            printer.feedLine(1)
            printer.setAlign(1)
            printer.addText(String.format("%s %s", context.getString(R.string.label_merchant_id_), preferences.merchantId))
            printer.setAlign(1)
            printer.addText(String.format("%s %s", context.getString(R.string.label_terminal), preferences.terminalId))
            printer.setAlign(1)
            printer.addText("**************************")
            printer.setAlign(1)
            printer.addText("PERIOD SALES REPORT")
            printer.setAlign(1)
            printer.addText("-" + date + "-")
            printer.setAlign(1)
            printer.addText("**************************")

            printSidEntries(hashMap)

            // The trailing feed count comes from the profile and defaults to "0"; a non-numeric
            // value throws and reaches the catch below.
            val lines = EwMposApplication.getInstance().profilePreferences.getMpValue("ADD_LINES_AFTER_PRINTING", "0")
            printer.feedLine(lines.toInt())
            printer.setCallback(PeriodReportCallback())
        } catch (e: java.lang.Exception) {
            // Every exception in the block, including formatting or parsing errors, shows the
            // printer-unavailable message.
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    class PeriodReportCallback : PrintCallback {

        override fun onError(errorText: String) {
            val exception = RuntimeException("payment mode sales report print error: ${Build.MANUFACTURER} $errorText")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        override fun onSuccess(successText: String?) {
            // Do nothing
        }
    }
}
