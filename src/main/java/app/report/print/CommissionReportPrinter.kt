/*
 * Commission reports are queued as text lines on the application's shared PrinterProxy. The header
 * holds the current date and time, the merchant and terminal IDs, and a title with the period
 * date. printTransactions then adds one WALLET and one MADA line per group. Three totals blocks
 * follow: wallet, MADA, and their combined sums. Feed lines from preferences come next, and the
 * error callback is registered only after all content is queued. Any exception while building
 * shows a printer-unavailable toast instead.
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
import printer.PrinterProxy
import java.math.BigDecimal

class CommissionReportPrinter {

    private val printer: PrinterProxy = EwMposApplication.getInstance().apiClient

    /**
     * Each inner list is one group, printed under its date. Only entries whose paymentMode is
     * exactly "WALLET" or "MADA" are shown, and every other mode is skipped.
     */
    private fun printTransactions(list: ArrayList<ArrayList<PaymentHistoryData>>) {
        for ((index , transactions) in list.withIndex()) {

            var walletData: PaymentHistoryData? = null
            var madaData: PaymentHistoryData? = null
            var date = ""
            // A later entry of the same mode overwrites an earlier one, so only the last WALLET
            // and last MADA entry print. The date comes from the last entry of any mode, and an
            // empty group prints an empty date.
            for(data in transactions){
                if(data.paymentMode =="WALLET"){
                    walletData = data
                }
                else if(data.paymentMode =="MADA"){
                    madaData = data
                }
                date = data.paymentDate
            }

            printer.setAlign(1)
            printer.addText(date)

            if(walletData!=null){
                printer.setAlign(1)
                printer.addText("WALLET")

                printer.setAlign(1)
                // netPrice is left-justified to 7 characters and amount is right-justified to 6.
                // For example, "120.50" and "5.00" give "AMT:120.50  Earn:  5.00".
                printer.addText(String.format("AMT:%-7s Earn:%6s", walletData.netPrice, walletData.amount))
            }
            if(madaData!=null){
                printer.setAlign(1)
                printer.addText("MADA")

                printer.setAlign(1)
                printer.addText(String.format("AMT:%-7s Earn:%6s", madaData.netPrice, madaData.amount))
            }

            // Separators go only between groups. With 3 groups, they print after the first and
            // second groups but not after the third.
            if (index < list.size-1) {
                printer.setAlign(1)
                printer.addText("--------------------------------")
            }

        }
    }

    fun printCommissionReport(context : Context, date: String,
                              list: ArrayList<ArrayList<PaymentHistoryData>>,
                              walletAmountTotal: BigDecimal,
                              walletEarnTotal: BigDecimal,
                              madaAmountTotal: BigDecimal,
                              madaEarnTotal: BigDecimal) {
        try {
            val userData = EwMposApplication.getInstance().profilePreferences

            printer.printBarcode(userData.printerAddress)

            printer.setFontSize(1)
            printer.setAlign(1)

            val printDate = DateUtils.formatCurrentDate()
            val printTime = DateUtils.formatCurrentTime()
            printer.addText(String.format("%s %s", printDate, printTime))

            printer.feedLine(1)

            printer.setAlign(1)
            val merchantId = String.format(
                "%s %s",
                context.getString(R.string.label_merchant_id_),
                userData.merchantId
            )
            printer.addText(merchantId)

            printer.setAlign(1)
            val terminalId = String.format(
                "%s %s",
                context.getString(R.string.label_terminal),
                userData.terminalId
            )
            printer.addText(terminalId)

            printer.setAlign(1)
            printer.addText("**************************")

            printer.setAlign(1)
            printer.addText("PERIOD SALES REPORT")
            printer.setAlign(1)
            printer.addText("-$date-")

            printer.setAlign(1)
            printer.addText("**************************")

            printTransactions(list)

            printer.setAlign(1)
            printer.addText("**************************")


            printer.setAlign(1)
            printer.addText("WALLET Commission")

            printer.setAlign(1)
            printer.addText(String.format("%-10s %15s", "AMT:", "EARN:"))

            printer.setAlign(1)
            // "%-10s %15s" left-justifies the amount in 10 characters and right-justifies the
            // earning in 15, giving 26 characters when both fit.
            printer.addText(String.format("%-10s %15s", walletAmountTotal, walletEarnTotal))

            printer.setAlign(1)
            printer.addText("MADA Commission")

            printer.setAlign(1)
            printer.addText(String.format("%-10s %15s", "AMT:", "EARN:"))

            printer.setAlign(1)
            printer.addText(String.format("%-10s %15s", madaAmountTotal, madaEarnTotal))

            printer.setAlign(1)
            printer.addText("Commission SUMMARY")

            printer.setAlign(1)
            printer.addText(String.format("%-10s %15s", "AMT:", "EARN:"))

            printer.setAlign(1)
            // The summary line adds the totals with BigDecimal.add, so 100.00 and 50.50 print as
            // 150.50 with no rounding.
            printer.addText(String.format("%-10s %15s", walletAmountTotal.add(madaAmountTotal), walletEarnTotal.add(madaEarnTotal)))

            val feedLine = EwMposApplication.getInstance().profilePreferences
                .getMpValue("ADD_LINES_AFTER_PRINTING", "0")

            // A non-numeric ADD_LINES_AFTER_PRINTING value makes toInt throw, and the catch below
            // turns that into the toast.
            printer.feedLine(feedLine.toInt())

            printer.setCallback(object : PrintCallback {
                override fun onSuccess(value: String?) {}

                override fun onError(error: String?) {
                    val errorMessage =
                        "payment mode sales report print error: ${Build.MANUFACTURER} $error"
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException(errorMessage))
                }
            })
        } catch (ex: Exception) {
            // Any failure lands here, whether from preferences, formatting or the printer. It is
            // not rethrown, so the caller gets no signal beyond the toast and the stack trace.
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }
    }
}
