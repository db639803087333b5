/*
 * Formats a list of payment history records into a Majaz wallet report and queues it on the
 * application's shared print client. printReport writes a header from profile preferences and the
 * given period label. printTransactions then adds one row per record, followed by a summary with
 * the count and running totals. Finally printReport feeds the configured extra lines and registers
 * MajazReportCallback. Any exception on the way is caught in printReport and shown as a toast.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.PaymentHistoryData
import printer.PrintCallback
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale

class MajazWalletReportPrinter {

    /**
     * Print client taken from the application instance; every call below either appends to it or
     * configures it, in order.
     */
    private val printer = EwMposApplication.getInstance().apiClient

    /**
     * Grouping pattern with three fixed decimals and English symbols, so the separators stay comma
     * and dot whatever the device locale is.
     */
    private val amountFormat = DecimalFormat("###,##0.000", DecimalFormatSymbols(Locale("en")))

    // Returns "0" for a zero amount or when formatting fails
    private fun formatAmount(amount: BigDecimal): String {
        try {
            // Rounds half up to three places before the zero check, so 0.0004 becomes 0.000,
            // equals zero and prints as "0", while 1234.5 prints as "1,234.500".
            val formatted = amount.setScale(3, RoundingMode.HALF_UP)
            return if (formatted.compareTo(BigDecimal.ZERO) == 0) {
                "0"
            } else {
                amountFormat.format(formatted)
            }
        } catch (e: Exception) {
        }

        return "0"
    }

    /**
     * Totals are built in the same pass that prints the rows; a null amount or net price is left
     * out of its total, but the record still counts toward QTY.
     */
    private fun printTransactions(transactions: ArrayList<PaymentHistoryData>) {
        var amt = BigDecimal.ZERO
        var netAmt = BigDecimal.ZERO

        printer.setAlign(1)
        printer.addText(String.format("%5s %5s %8s %8s", "Date", "Time", "AMT", "Net AMT"))

        transactions.forEach { tx ->
            tx.amount?.let { amt = amt.add(it) }
            tx.netPrice?.let { netAmt = netAmt.add(it) }

            // paymentDate is read as "day/month/year hour:minute"
            val dt = tx.paymentDate.split(" ")
            val c = Calendar.getInstance()
            val da = dt[0].split("/")
            val ti = dt[1].split(":")
            // Calendar months are zero-based, so a month field of 3 is stored as 2. A paymentDate
            // missing its space, slash or colon parts throws here, and the whole report then ends
            // in printReport's catch.
            c.set(da[2].toInt(), da[1].toInt() - 1, da[0].toInt(), ti[0].toInt(), ti[1].toInt())

            printer.setAlign(1)
            printer.addText(
                String.format(
                "%5s %5s %8s %8s",
                DateUtils.normalizeDateString(DateUtils.formatCalendarDate(c)),
                DateUtils.formatCalendarTime(c),
                formatAmount(tx.amount),
                formatAmount(tx.netPrice)
            ))
        }

        printer.feedLine(1)
        printer.setAlign(1)
        printer.addText("SUMMARY")
        printer.setAlign(0)
        printer.addText("QTY: ${transactions.size}")
        printer.setAlign(0)
        // Totals use two decimals through AmountFormatter, while each row above uses the
        // three-decimal formatAmount.
        printer.addText("AMT: ${AmountFormatter.formatTwoDecimals(amt)}")
        printer.setAlign(0)
        printer.addText("Net AMT: ${AmountFormatter.formatTwoDecimals(netAmt)}")
    }

    fun printReport(context: Context, date: String, list: ArrayList<PaymentHistoryData>) {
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
            printer.addText("PERIOD MAJAZ WALLET REPORT")
            printer.setAlign(1)
            printer.addText("-" + date + "-")
            printer.setAlign(1)
            printer.addText("**************************")

            printTransactions(list)

            // The extra trailing feed count comes from the profile value
            // "ADD_LINES_AFTER_PRINTING", which defaults to "0"; a non-numeric value throws and
            // reaches the catch.
            val lines = EwMposApplication.getInstance().profilePreferences.getMpValue("ADD_LINES_AFTER_PRINTING", "0")
            printer.feedLine(lines.toInt())
            printer.setCallback(MajazReportCallback())
        } catch (e: java.lang.Exception) {
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    class MajazReportCallback : PrintCallback {

        override fun onError(errorText: String) {
            // Failures are recorded in Crashlytics with the device manufacturer put before the
            // printer's error text; success is ignored.
            val exception = RuntimeException("payment mode sales report print error: ${Build.MANUFACTURER} $errorText")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        override fun onSuccess(successText: String?) {
        }
    }
}
