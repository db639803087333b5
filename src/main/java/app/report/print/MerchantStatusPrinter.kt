/*
 * A merchant's account status from a ValueHolder is laid out on the shared PrinterProxy. The
 * header holds the date and time on one line, plus the merchant name, merchant, terminal and
 * device IDs. Then come label and value pairs, with the label set to align 0 and the value to
 * align 2. Each amount is formatted by AmountFormatter and followed by the currency. The next due
 * date and the micro-credit block appear only when their source fields are non-blank. After the
 * feed lines, a Crashlytics error callback is set, and any exception becomes a toast.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.ValueHolder
import com.jaltavo.ew.mpos.android.util.AmountFormatter
import com.jaltavo.ew.mpos.android.util.DateUtils
import org.apache.commons.lang3.StringUtils
import printer.PrintCallback
import printer.PrinterProxy
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MerchantStatusPrinter {

    private val printer: PrinterProxy = EwMposApplication.getInstance().apiClient

    fun printMerchantStatus(context: Context, merchantStatus: ValueHolder) {

        try {
            val userData = EwMposApplication.getInstance().profilePreferences

            printer.printBarcode(userData.printerAddress)

            val printDate = DateUtils.formatCurrentDate()
            val printTime = DateUtils.formatCurrentTime()

            printer.setAlign(1)
            // The time's width is 30 minus the date length, so the two span 30 characters. A
            // 10-character date gives "%s%20s", which right-justifies the time in 20 characters;
            // the date must be shorter than 30 for this to work.
            printer.addText(java.lang.String.format("%s%"+(30-printDate.length)+"s", printDate, printTime))

            printer.feedLine(1)

            printer.setAlign(1)
            printer.addText(merchantStatus.merchantName)

            printer.setAlign(1)
            var merchantId = String.format("%s %s", context.getString(R.string.label_merchant_id_), userData.merchantId)
            printer.addText(merchantId)

            printer.setAlign(1)
            var terminalId = String.format("%s %s", context.getString(R.string.label_terminal), userData.terminalId)
            printer.addText(terminalId)

            printer.setAlign(1)
            printer.addText(context.getString(R.string.label_device_id, userData.deviceId))

            // Each label is added with align 0 and its value with align 2, and this pairing
            // repeats for every field below.
            printer.setAlign(0)
            printer.addText(context.getString(R.string.label_available))
            printer.setAlign(2)
            printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.availableAmount), merchantStatus.currency))
            printer.setAlign(0)
            printer.addText(context.getString(R.string.label_unpaid_amount))
            printer.setAlign(2)
            printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.unpaidAmount), merchantStatus.currency))
            printer.setAlign(0)
            printer.addText(context.getString(R.string.label_overdue))
            printer.setAlign(2)
            printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.overdueAmount), merchantStatus.currency))
            // The due date is parsed as dd-MM-yyyy and reprinted through DateUtils.formatDate. The
            // label is added only after parsing succeeds, so a bad date drops the whole row. Its
            // ParseException is caught here, so the rest of the receipt still prints.
            if (!merchantStatus.nextDueDate.isNullOrBlank()) {
                val dueDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                try {
                    val formattedDueDate = DateUtils.formatDate(dueDateFormat.parse(merchantStatus.nextDueDate))
                    printer.setAlign(0)
                    printer.addText(context.getString(R.string.label_next_due_date))
                    printer.setAlign(2)
                    printer.addText(formattedDueDate)
                } catch (pe: ParseException) {
                    pe.printStackTrace()
                }
            }
            // The next due amount prints even when the next due date was blank or unparsable.
            printer.setAlign(0)
            printer.addText(context.getString(R.string.label_next_due_amount))
            printer.setAlign(2)
            printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.nextDueAmount), merchantStatus.currency))


            //Micro Credit
            if (!merchantStatus.microCreditLimit.isNullOrBlank()) {
                // The whole micro-credit block is skipped when microCreditLimit is null or blank,
                // even if the other micro-credit fields hold values.
                printer.setAlign(0)
                printer.addText(context.getString(R.string.label_micro_credit_limit))
                printer.setAlign(2)
                printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.microCreditLimit), merchantStatus.currency))
                printer.setAlign(0)
                printer.addText(context.getString(R.string.label_micro_credit_amount))
                printer.setAlign(2)
                printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.microCreditAmount), merchantStatus.currency))

                printer.setAlign(0)
                printer.addText(context.getString(R.string.label_micro_credit_overdue))
                printer.setAlign(2)
                printer.addText(String.format("%s %s", AmountFormatter.formatAmount(merchantStatus.microCreditOverdue), merchantStatus.currency))
                // With one argument, isNoneBlank is true only for a non-null, non-whitespace
                // value. Unlike nextDueDate, this date is printed as stored, with no parsing.
                if(StringUtils.isNoneBlank(merchantStatus.microCreditNextDueDate)){
                    printer.setAlign(0)
                    printer.addText(context.getString(R.string.label_micro_credit_next_due_date))
                    printer.setAlign(2)
                    printer.addText(merchantStatus.microCreditNextDueDate)
                }
            }

            val feedLine = EwMposApplication.getInstance().profilePreferences
                .getMpValue("ADD_LINES_AFTER_PRINTING", "0")

            // The preference default "0" adds no extra lines, and a non-numeric value throws into
            // the outer catch.
            printer.feedLine(feedLine.toInt())

            printer.setCallback(object : PrintCallback {
                override fun onSuccess(printText: String) {}

                override fun onError(error: String?) {
                    val errorMessage =
                        "merchant status print error: ${Build.MANUFACTURER} $error"
                    FirebaseCrashlytics.getInstance().recordException(RuntimeException(errorMessage))
                }
            })
        } catch (ex: Exception) {

            // The toast is the only feedback, and the exception is not passed to the caller.
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }

    }
}
