/*
 * Prints a reconciliation ticket that sums up unreconciled pin code records of one status, burnt
 * or sold as chosen by the constructor flag, and then marks those records reconciled.
 * printReconciliation returns early when the resource flag disables the ticket. Otherwise it loads
 * the records from PinCodeDao, groups them by productName through addToGroup and queues a header.
 * When there are records, printGroups adds one block per group, looking up provider and product
 * details on the same readable database. markReconciled and deleteOldRecords are called only after
 * the ticket is queued without an exception.
 */
package app.report.print

import android.content.Context
import android.os.Build
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.PinCodeRecord
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import com.jaltavo.ew.mpos.android.util.DateUtils
import dao2.PinCodeDao
import dao2.ProductDao
import dao2.ProviderDao
import database.DatabaseHelper
import printer.PrintCallback
import java.math.BigDecimal

/**
 * burnt selects both the status tag that is queried and the section label that is printed.
 */
class ReconciliationPrinter(private val burnt: Boolean) {

    private val printer = EwMposApplication.getInstance().apiClient

    /**
     * Records are grouped by gencode (kept in productName), and each list keeps the order getUnreconciled returned.
     */
    private fun addToGroup(map: HashMap<String, ArrayList<PinCodeRecord>>, pinCode: PinCodeRecord) {
        if (map[pinCode.productName] == null) {
            val list = ArrayList<PinCodeRecord>()
            list.add(pinCode)
            map[pinCode.productName] = list
        } else {
            map[pinCode.productName]!!.add(pinCode)
        }
    }

    private fun printGroups(map: HashMap<String, ArrayList<PinCodeRecord>>, providerDao: ProviderDao, productDao: ProductDao) {
        val size = map.size
        var i = 0
        for ((_, details) in map.entries) {
            // The first record stands for the whole group: its productName is the gencode for the
            // product lookup, and its customerName is the provider ID.
            val product = details[0]
            // When no product matches the gencode, a default Product2 is used so the block still
            // prints.
            val productObj = productDao.findByGencode(product.productName) ?: Product2()
            // The batch value is face value times record count; for example, face value 5 with 4
            // records gives 20.
            val batchValue = productObj.faceValue.multiply(BigDecimal(details.size))

            printer.setAlign(1)
            printer.setBold()
            printer.addText((providerDao.findById(product.customerName) as ServiceProvider?)?.name ?: "")
            printer.setAlign(1)
            printer.setBold()
            printer.addText(productObj.name)
            printer.setAlign(1)
            printer.addText(String.format("Quantity: %-7s Amount: %-10s", details.size, "$batchValue ${productObj.currency}"))
            printer.setAlign(1)

            // i advances only when a separator is printed, which happens once per group before the
            // last, so the final block gets none; with 3 groups, separators follow the first two.
            if (i != size - 1) {
                printer.setAlign(1)
                printer.addText("--------------------------------")
                i++
            }
        }
    }

    fun printReconciliation(context: Context) {
        val enable = context.resources.getBoolean(R.bool.config_enable_reconciliation_ticket)
        if (!enable) return

        // Taken before the records are read, then passed to markReconciled.
        val startTime = System.currentTimeMillis()
        val databaseHelper = DatabaseHelper.getInstance()
        val readableDatabase = databaseHelper.readableDatabase
        val providerDao = ProviderDao(readableDatabase)
        val productDao = ProductDao(readableDatabase)
        val pinCodeDao = PinCodeDao(readableDatabase)

        val map = HashMap<String, ArrayList<PinCodeRecord>>()
        // The same tag drives the query, markReconciled and deleteOldRecords, so all three act on
        // one status.
        val tag = if (burnt) PinCodeDao.STATUS_BURNT else PinCodeDao.STATUS_SOLD
        val label = context.getString(if (burnt) R.string.label_burnt else R.string.label_sold)
        pinCodeDao.getUnreconciled(tag).forEach { pinCode ->
            addToGroup(map, pinCode)
        }

        try {
            val preferences = EwMposApplication.getInstance().profilePreferences
            printer.printBarcode(preferences.printerAddress)
            val date = DateUtils.formatCurrentDate()
            val time = DateUtils.formatCurrentTime()
            printer.setFontSize(1)
            printer.setAlign(1)
            // Pads the time so that date and time span 30 characters
            printer.addText(String.format("%s%" + (30 - date.length) + "s", date, time))
            printer.feedLine(1)
            printer.setAlign(1)
            printer.addText(String.format("%s %s", context.getString(R.string.label_merchant_id_), preferences.merchantId))
            printer.setAlign(1)
            printer.addText(String.format("%s %s", context.getString(R.string.label_terminal), preferences.terminalId))
            printer.feedLine(1)

            printer.setAlign(1)
            printer.addText("**************************")
            printer.setAlign(1)
            printer.addText(context.getString(R.string.label_reconciliation))
            printer.setAlign(1)
            printer.addText(context.getString(R.string.label_success))
            printer.setAlign(1)
            printer.addText("**************************")
            printer.feedLine(1)

            // With no unreconciled records, the ticket has only the header and the label section
            // is left out.
            if (map.isNotEmpty()) {
                printer.setAlign(1)
                printer.addText("--------------------------------")
                printer.setAlign(1)
                printer.addText(label)
                printer.setAlign(1)
                printer.addText("--------------------------------")

                printGroups(map, providerDao, productDao)
            }

            val lines = EwMposApplication.getInstance().profilePreferences.getMpValue("ADD_LINES_AFTER_PRINTING", "0")
            printer.feedLine(lines.toInt())
            printer.setCallback(ReconciliationCallback())
            // These run after the print calls are queued; an exception earlier in the try skips
            // them, so the records are not marked reconciled on that run.
            pinCodeDao.markReconciled(tag, startTime)
            pinCodeDao.deleteOldRecords(tag)
        } catch (e: java.lang.Exception) {
            Toast.makeText(context, context.getString(R.string.message_bt_printer_is_not_available), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    class ReconciliationCallback : PrintCallback {

        override fun onError(errorText: String) {
            // Print errors go to Crashlytics with the device manufacturer; success is ignored.
            val exception = RuntimeException("reconciliation print error: ${Build.MANUFACTURER} $errorText")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        override fun onSuccess(successText: String?) {
        }
    }
}
