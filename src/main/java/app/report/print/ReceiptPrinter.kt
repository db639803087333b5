/*
 * Lays out the daily transaction report on the application's shared printer client and gives it a
 * callback for the print result. printReport writes, in this order, a fixed header built from the
 * profile preferences, one block per row from printRows, the earnings total and a configurable
 * number of blank lines. Every step runs inside one try block. Any exception, whether from the
 * printer or from a bad row or setting, stops the printing early and shows a "printer not
 * available" toast instead.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.TransactionSummary2
import com.jaltavo.ew.mpos.android.util.DateUtils
import printer.PrintCallback
import java.math.BigDecimal

/**
 * Prints the transaction daily report: one block per TransactionSummary2 row as the report screen
 * shows it (face value and net price times the success count, success and failure counts), then
 * the earnings total the screen computed.
 */
class ReceiptPrinter {

    /**
     * Read once, when this object is built, so every report printed by one instance goes through
     * the same client.
     */
    private val printer = EwMposApplication.getInstance().apiClient

    private fun printRows(context: Context, reports: List<*>) {
        for (item in reports) {
            // A null item or an item of another type throws here. printRows is only called from
            // printReport, whose catch turns this into the toast; rows already added stay queued.
            val row = item as TransactionSummary2
            // BigDecimal keeps the per-unit amounts exact when they are multiplied by the success
            // count: amount 5.00 with 3 successes prints a face value of 15.00.
            val successCount = BigDecimal(row.successCount)
            printer.setAlign(1)
            printer.setBold()
            printer.addText(row.name ?: "")
            printer.setAlign(1)
            printer.addText(row.code ?: "")
            printer.setAlign(1)
            printer.addText(String.format(context.getString(R.string.label_face_value_report), row.amount.multiply(successCount).toString()))
            printer.setAlign(1)
            printer.addText(String.format(context.getString(R.string.label_net_price_report), row.fee.multiply(successCount).toString()))
            printer.setAlign(1)
            printer.addText(String.format(context.getString(R.string.label_success_), row.successCount))
            // The failed line is left out when there are no failures, as on the screen.
            if (row.failureCount > 0) {
                printer.setAlign(1)
                printer.addText(String.format(context.getString(R.string.label_failed_), row.failureCount))
            }
            printer.setAlign(1)
            printer.addText("--------------------------------")
        }
    }

    fun printReport(context: Context, total: BigDecimal, dateRange: String, reports: List<*>) {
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
            printer.addText(context.getString(R.string.title_bar_text_transaction_daily_report))
            printer.setAlign(1)
            printer.addText("-$dateRange-")
            printer.setAlign(1)
            printer.addText("**************************")

            // An empty list prints the header followed directly by the total.
            printRows(context, reports)

            printer.setAlign(1)
            printer.setBold()
            // toPlainString keeps the total out of exponent notation, so a total of 1E+3 prints as
            // 1000.
            printer.addText(String.format(context.getString(R.string.label_earn_), total.toPlainString()))

            // The setting defaults to "0" feed lines. A value that is not a whole number makes
            // toInt throw, which lands in the catch after the total has already been added.
            val lines = preferences.getMpValue("ADD_LINES_AFTER_PRINTING", "0")
            printer.feedLine(lines.toInt())
            // Set last, after all text and feed lines have been added.
            printer.setCallback(ReceiptCallback())
        } catch (e: java.lang.Exception) {
            // The toast is the only feedback the user gets; the stack trace goes only to the log.
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Print failures go to Crashlytics with the device manufacturer. Success is ignored.
     */
    class ReceiptCallback : PrintCallback {

        override fun onError(errorText: String) {
            val exception = RuntimeException("transaction report print error: ${Build.MANUFACTURER} $errorText")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        override fun onSuccess(successText: String?) {
            // Do nothing
        }
    }
}
