/*
 * A period sales report is queued on the shared PrinterProxy. The header holds the current date
 * and time, the merchant and terminal IDs, and the start and end dates. printProductSection then
 * prints the wallet products and summary, followed by the MADA ones. Feed lines from preferences
 * and a Crashlytics error callback follow. Any exception while building shows a
 * printer-unavailable toast.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.android.view.adapter.DetailedSalesAdapter
import com.jaltavo.ew.mpos.common.api.model.DetailedSalesData
import printer.PrintCallback
import printer.PrinterProxy

class SalesReportPrinter {
    
    private val printer: PrinterProxy = EwMposApplication.getInstance().apiClient
    
    /**
     * Products are grouped under their category key. Because the map is a HashMap, the order of
     * categories on paper follows the hash order, not insertion order.
     */
    private fun printProductSection(
        sectionLabel: String,
        productList: HashMap<String, ArrayList<DetailedSalesData>>,
        summary: DetailedSalesAdapter.SalesSummary
    ) {
        // An empty map drops the whole section, including its summary, even if the summary holds
        // non-zero figures.
        if (productList.isEmpty()) return
        
        printer.setAlign(1)
        printer.addText("$sectionLabel SALES")

        for (entry in productList.entries) {
            val category = entry.key
            val productDetails = entry.value

            printer.setAlign(1)
            printer.addText(category)

            for ((index, product) in productDetails.withIndex()) {

                printer.setAlign(1)
                printer.addText(product.productName)

                printer.setAlign(1)
                // qty is left-justified to 7 characters and amount is right-justified to 7. For
                // example, 3 and "45.00" give "QTY: 3       AMT:   45.00".
                printer.addText(String.format("QTY: %-7s AMT: %7s", product.qty, product.amount))

                printer.setAlign(1)
                printer.addText(String.format("EARN: %s", product.earn))

                printer.setAlign(1)
                // The last product of a category closes with asterisks and the others with dashes.
                // A category of 3 prints dash, dash, asterisks, and an empty category prints only
                // its name.
                if (index == productDetails.size - 1) {
                    printer.addText("**************************")
                } else {
                    printer.addText("--------------------------------")
                }
            }
        }

        printer.setAlign(1)
        printer.addText("$sectionLabel SUMMARY")

        printer.setAlign(1)
        printer.addText(String.format("QTY: %-7s AMT: %7s", summary.count, summary.amount))

        printer.setAlign(1)
        printer.addText(String.format("EARN: %s", summary.earn))

        printer.setAlign(1)
        printer.addText("**************************")
    }

    fun printPeriodSalesReport(
        context: Context,
        startDate: String,
        endDate: String,
        walletProductMap: HashMap<String, ArrayList<DetailedSalesData>>,
        walletSummary: DetailedSalesAdapter.SalesSummary,
        madaProductMap: HashMap<String, ArrayList<DetailedSalesData>>,
        madaSummary: DetailedSalesAdapter.SalesSummary
    ) {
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
            printer.addText(startDate)
            printer.setAlign(1)
            printer.addText(endDate)

            printer.setAlign(1)
            printer.addText("**************************")
            
            // Wallet always prints before MADA, and each section checks on its own whether its map
            // is empty.
            printProductSection("WALLET", walletProductMap, walletSummary)
            printProductSection("MADA", madaProductMap, madaSummary)

            val feedLine = EwMposApplication.getInstance().profilePreferences
                .getMpValue("ADD_LINES_AFTER_PRINTING", "0")
            // Feed lines come after both sections, and a non-numeric preference throws into the
            // catch below.
            printer.feedLine(feedLine.toInt())

            printer.setCallback(object : PrintCallback {
                override fun onSuccess(value: String?) {}

                override fun onError(error: String?) {
                    val errorMessage =
                        "payment mode sales report print error: ${Build.MANUFACTURER} $error"
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException(errorMessage))
                }
            })
        } catch (ex: Exception) {
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            ex.printStackTrace()
        }
    }
}
