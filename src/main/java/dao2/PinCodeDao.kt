/*
 * Stores prepaid PIN codes in the pin_code table and tracks their status: saveOrder inserts codes
 * as reserved (R), findPinCode turns a reserved code burnt (B) and sell marks a code sold (S). The
 * model's generic fields carry table columns: productName is gencode, region is
 * transaction_status, customerPhone is transaction_cashier_id, createdAt is transaction_time and
 * updatedAt is reconciliation_time. Reconciliation is a separate pass: getUnreconciled reads rows
 * whose reconciliation_time is 0, markReconciled stamps them, and deleteOldRecords removes only
 * stamped rows older than a cutoff. Reporting queries join pin_code with the product and provider
 * tables.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.PinCodeRecord
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.model.ReconciliationTotals
import com.jaltavo.ew.mpos.android.model.TransactionSummary
import com.jaltavo.ew.mpos.android.model.TransactionTotals
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.model.PinCode
import com.jaltavo.ew.mpos.common.api.order.OrderDetail
import com.jaltavo.ew.mpos.common.api.order.PinCodePart2
import database.DatabaseHelper
import database.TransactionUtils
import java.math.BigDecimal
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.lang3.StringUtils

@Suppress("UNCHECKED_CAST")
class PinCodeDao(
    db: SQLiteDatabase
) : BaseDao(db)
{
    override fun getTableName(): String = TABLE_NAME
    override fun getIdColumn(): String = "id"

    override fun toContentValues(model: Identifiable): ContentValues {return toContentValues(model as PinCodeRecord)}
    override fun toUpdateValues(model: Identifiable): ContentValues {return toUpdateValues(model as PinCodeRecord)}

    /**
     * Column names and model fields do not line up by name; this mapping and toContentValues must
     * stay mirror images, or records round-trip into the wrong fields.
     */
    override fun fromCursor(cursor: Cursor): PinCodeRecord {
        return PinCodeRecord().apply {
            id = cursor.getString(cursor.getColumnIndex("id"))
            index = cursor.getInt(cursor.getColumnIndex("_index"))
            productName = cursor.getString(cursor.getColumnIndex("gencode"))
            expiryDate = cursor.getString(cursor.getColumnIndex("expiry_date"))
            pinCode1 = cursor.getString(cursor.getColumnIndex("pin_code_1"))
            pinCode2 = cursor.getString(cursor.getColumnIndex("pin_code_2"))
            serial = cursor.getString(cursor.getColumnIndex("serial"))
            ticket = cursor.getString(cursor.getColumnIndex("ticket"))
            // The decrypted_key column holds encryptionKey, which saveOrder fills with the output
            // of encrypt.
            encryptionKey = cursor.getString(cursor.getColumnIndex("decrypted_key"))
            merchantCode = cursor.getString(cursor.getColumnIndex("category_id"))
            customerName = cursor.getString(cursor.getColumnIndex("provider_id"))
            customerPhone = cursor.getString(cursor.getColumnIndex("transaction_cashier_id"))
            region = cursor.getString(cursor.getColumnIndex("transaction_status"))
            createdAt = cursor.getLong(cursor.getColumnIndex("transaction_time"))
            updatedAt = cursor.getLong(cursor.getColumnIndex("reconciliation_time"))
        }
    }

    /**
     * A blank gencode drops the product filter and returns every reserved code; errors are printed
     * and yield an empty list.
     */
    fun getReservedPinCodes(gencode: String): List<PinCodeRecord> {
        try {
            return if (StringUtils.isBlank(gencode)) {
                cursorToList(database.query(tableName, null, "transaction_status = ?", arrayOf(STATUS_RESERVED), null, null, null)) as List<PinCodeRecord>
            } else {
                cursorToList(database.query(tableName, null, "transaction_status = ? and gencode = ?", arrayOf(STATUS_RESERVED, gencode), null, null, null)) as List<PinCodeRecord>
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            return arrayListOf()
        }
    }

    /**
     * Looks up the row by its gencode_serial id, e.g. gencode "A1" and serial "77" give "A1_77". A
     * reserved row is switched to burnt, its transaction_time set to now and written back; rows in
     * any other status are returned unchanged.
     */
    fun findPinCode(pinCodePart2: PinCodePart2): PinCodeRecord {
        return try {
            val id = buildId(pinCodePart2.gencode, pinCodePart2.serial)
            (findById(id) as PinCodeRecord).apply {
                if (STATUS_RESERVED == region) {
                    region = STATUS_BURNT
                    createdAt = System.currentTimeMillis()
                    update(id, this, null)
                }
            }
        }
        catch (e: Exception) {
            // If the lookup, cast or update fails, including a null lookup result that makes the
            // non-null cast throw, the error goes to Crashlytics with the cashier id, gencode and
            // serial, and an unsaved burnt record built from the request is returned.
            e.printStackTrace()
            val cashierId = EwMposApplication.getInstance().profilePreferences.cashierId
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().log("$cashierId, ${pinCodePart2.gencode}, ${pinCodePart2.serial}")
            PinCodeRecord().apply {
                productName = pinCodePart2.gencode
                serial = pinCodePart2.serial
                region = STATUS_BURNT
                createdAt = System.currentTimeMillis()
            }
        }
    }

    /**
     * A blank or null gencode counts all reserved codes; otherwise the gencode is bound as a
     * parameter. A null cursor yields 0.
     */
    fun countReserved(gencode: String?): Int {
        var query = "select count (*) from $TABLE_NAME where transaction_status = '$STATUS_RESERVED'"
        var args: Array<String>? = null
        if (StringUtils.isNotBlank(gencode)) {
            query += " and gencode = ?"
            args = arrayOf(gencode.orEmpty())
        }
        val cursor = database.rawQuery(query, args)
        var count = 0
        if (cursor != null) {
            cursor.moveToFirst()
            count = cursor.getInt(0)
            cursor.close()
        }
        return count
    }

    fun getReservedSummaries(): ArrayList<ReconciliationTotals> {
        return try {
            val table = TABLE_NAME
            val productTable = ProductDao.TABLE
            val providerTable = ProviderDao.TABLE
            // Inner joins drop reserved codes whose product or provider row is missing. The
            // provider name is aliased to the provider table name plus "_name" so it does not
            // clash with the product's name column read below.
            val sql = "select count($table.id) as quantity, $table.gencode, $table.provider_id, $productTable.name, $providerTable.name as ${providerTable}_name, $providerTable.image_url from $table join $productTable on $productTable.gencode = $table.gencode join $providerTable on $providerTable.id = $table.provider_id where $table.transaction_status = '$STATUS_RESERVED' group by $table.gencode"
            val cursor = database.rawQuery(sql, null)
            val summaries = arrayListOf<ReconciliationTotals>()
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                summaries.add(ReconciliationTotals().apply {
                    // ReconciliationTotals fields serve as carriers: terminalId holds provider_id,
                    // merchantId the provider name, batchNumber the image URL (null becomes
                    // empty), currency the gencode, date the product name and approvedCount the
                    // group size.
                    terminalId = cursor.getString(cursor.getColumnIndex("provider_id"))
                    merchantId = cursor.getString(cursor.getColumnIndex("${providerTable}_name"))
                    batchNumber = cursor.getString(cursor.getColumnIndex("image_url")) ?: ""
                    currency = cursor.getString(cursor.getColumnIndex("gencode"))
                    date = cursor.getString(cursor.getColumnIndex("name"))
                    approvedCount = cursor.getInt(cursor.getColumnIndex("quantity"))
                })
            }
            cursor.close()
            summaries
        }
        catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Get sales record by time.
     */
    fun getSalesReport(start: Long, end: Long, productName: String, cashierName: String): TransactionTotals {
        // The same totals object is returned even if the query throws, holding whatever was summed
        // before the failure.
        val totals = TransactionTotals()
        try {
            val table = TABLE_NAME
            val productTable = ProductDao.TABLE

            val baseQuery = "select $table.id, $table.transaction_time, $productTable.name, $productTable.provider_id, $productTable.net_price, $productTable.face_value from $table join $productTable on $table.gencode = $productTable.gencode"

            // The cashier join is added only when a cashier filter is given, because the later
            // cashier.name clause needs it.
            var query = if (StringUtils.isNotBlank(cashierName)) {
                "$baseQuery join cashier on cashier.id = $table.transaction_cashier_id"
            }
            else {
                baseQuery
            }
            // Both time bounds are exclusive and compared against transaction_time in
            // milliseconds, the unit sell stores.
            query += " where $table.transaction_status = '$STATUS_SOLD' and $table.transaction_time > $start and $table.transaction_time < $end"

            val args = arrayListOf<String>()
            if (StringUtils.isNotBlank(productName)) {
                query += " and $productTable.name like ?"
                // Filters are substring matches: "Top" becomes the pattern %Top%.
                args.add("%$productName%")
            }

            if (StringUtils.isNotBlank(cashierName)) {
                query += " and cashier.name like ?"
                args.add("%$cashierName%")
            }

            val cursor = database.rawQuery(query, args.toTypedArray())
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                // Prices are read as strings into BigDecimal, so a non-numeric value throws and
                // ends the loop through the catch.
                val fee = BigDecimal(cursor.getString(cursor.getColumnIndex("net_price")))
                val total = BigDecimal(cursor.getString(cursor.getColumnIndex("face_value")))
                totals.count++
                totals.total = totals.total.add(total)
                totals.fee = totals.fee.add(fee)
                totals.items.add(TransactionSummary().apply {
                    // TransactionSummary fields also carry other data: currency holds the pin code
                    // id, reference the provider id and status the formatted sale time.
                    currency = cursor.getString(cursor.getColumnIndex("id"))
                    label = cursor.getString(cursor.getColumnIndex("name"))
                    reference = cursor.getString(cursor.getColumnIndex("provider_id"))
                    this.total = total
                    balance = fee
                    status = DateUtils.formatTimeMillis(cursor.getLong(cursor.getColumnIndex("transaction_time")))
                })
            }
            // tax is summed face value minus summed net price, e.g. one sale of face 10.00 and net
            // 9.50 gives total 10.00, fee 9.50, tax 0.50.
            totals.tax = totals.total.subtract(totals.fee)
            cursor.close()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return totals
    }

    /**
     * Rows with reconciliation_time 0 are those markReconciled has not yet stamped.
     */
    fun getUnreconciled(status: String): List<PinCodeRecord> {
        return try {
            cursorToList(database.rawQuery("select * from $TABLE_NAME where transaction_status = ? and reconciliation_time = 0", arrayOf(status))) as List<PinCodeRecord>
        }
        catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Only rows already stamped by markReconciled are deleted, so unreconciled codes are kept
     * however old they are; the cutoff comes from DateUtils.shiftedNowCalendar(true, 3).
     */
    fun deleteOldRecords(status: String) {
        try {
            val cal: Calendar = DateUtils.shiftedNowCalendar(true, 3)
            val nowMinusThreeMonths = cal.getTimeInMillis()
            val query = "delete from $TABLE_NAME where transaction_status = ? and transaction_time < $nowMinusThreeMonths and reconciliation_time > 0"
            database.execSQL(query, arrayOf(status))
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets status to sold, transaction_time to now and the current cashier id into
     * transaction_cashier_id, then writes the row; a -1 result from update is raised as a
     * RuntimeException, and the passed model stays modified either way.
     */
    fun sell(pinCode: PinCodeRecord) {
        pinCode.apply {
            region = STATUS_SOLD
            createdAt = System.currentTimeMillis()
            customerPhone = EwMposApplication.getInstance().profilePreferences.cashierId
            if (-1 == update(id, this, null)) {
                throw RuntimeException("sell failed")
            }
        }
    }

    /**
     * Stamps every row of the given status whose reconciliation_time is 0 with time; afterwards
     * getUnreconciled no longer returns them and deleteOldRecords may remove them.
     */
    fun markReconciled(status: String, time: Long) {
        try {
            val query = "update $TABLE_NAME set reconciliation_time = '$time' where transaction_status = ? and reconciliation_time = 0"
            database.execSQL(query, arrayOf(status))
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun toContentValues(model: PinCodeRecord): ContentValues {
        return ContentValues().apply {
            put("id", model.id)
            put("_index", model.index)
            put("gencode", model.productName)
            put("expiry_date", model.expiryDate)
            put("pin_code_1", model.pinCode1)
            put("pin_code_2", model.pinCode2)
            put("serial", model.serial)
            put("ticket", model.ticket)
            put("decrypted_key", model.encryptionKey)
            put("category_id", model.merchantCode)
            put("provider_id", model.customerName)
            put("transaction_cashier_id", model.customerPhone)
            put("transaction_status", model.region)
            put("transaction_time", model.createdAt)
            put("reconciliation_time", model.updatedAt)
        }
    }

    /**
     * Updates write every column, including id, so the model must be fully populated before
     * update.
     */
    fun toUpdateValues(model: PinCodeRecord): ContentValues {
        return toContentValues(model)
    }

    companion object {
        private const val TABLE_NAME = "pin_code"
        private const val STATUS_RESERVED = "R"
        const val STATUS_BURNT = "B"
        const val STATUS_SOLD = "S"

        /**
         * Ids join gencode and serial with an underscore; saveOrder and findPinCode both rely on
         * this format to reach the same row.
         */
        fun buildId(gencode: String, serial: String): String {
            return gencode + "_" + serial
        }

        /**
         * Read-only accessors expose the status codes, including the private reserved one, to code
         * outside the class.
         */
        val reservedStatus: String
            get() = STATUS_RESERVED
        val boughtStatus: String
            get() = STATUS_BURNT
        val soldStatus: String
            get() = STATUS_SOLD

        // The stored key padded with zeros or cut to 32 bytes.
        fun getKeyBytes(): ByteArray {
            val profilePreferences = EwMposApplication.getInstance().profilePreferences
            val bytes = profilePreferences.pinCodeKey?.toByteArray() ?: byteArrayOf(0x00)
            // Kotlin's toByteArray encodes UTF-8, so the 32-byte limit counts bytes, not
            // characters; a 32-byte key selects AES-256.
            val byteArray = ByteArray(32)
            for (index in 0 until 32) {
                byteArray[index] = if (index < bytes.size) bytes[index] else 0
            }
            return byteArray
        }

        /**
         * Saves every pin code of the order inside one TransactionUtils.runInTransaction block as
         * reserved rows under id gencode_serial, with category and provider taken from the order;
         * a null categoryId is replaced by Product2.nullCategoryMessage.
         */
        fun saveOrder(
            orderDetail: OrderDetail,
            pinCodes: List<PinCode>,
            plainTextKey: String
        ) {
            val helper = DatabaseHelper.getInstance()
            val db = helper.writableDatabase
            val dao = PinCodeDao(db)
            TransactionUtils.runInTransaction(db) {
                for (pinCode in pinCodes) {
                    dao.save(PinCodeRecord().apply {
                        id = buildId(orderDetail.gencode, pinCode.serial)
                        index = pinCode.index
                        productName = orderDetail.gencode
                        expiryDate = pinCode.expiryDate
                        pinCode1 = pinCode.pinCode1
                        pinCode2 = pinCode.pinCode2
                        serial = pinCode.serial
                        ticket = pinCode.ticket
                        // The same order key is encrypted again for each pin code, each time with
                        // a key rebuilt from preferences.
                        encryptionKey = encrypt(plainTextKey)
                        merchantCode = orderDetail.categoryId ?: Product2.nullCategoryMessage
                        customerName = orderDetail.providerId
                        region = reservedStatus
                    }, null)
                }
            }
        }

        private fun encrypt(plainText: String): String {
            return try {
                // Uses AES/ECB/PKCS5Padding with the key from getKeyBytes, and the ciphertext is
                // stored as Base64 text with Base64.DEFAULT flags.
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                val secretKey = SecretKeySpec(getKeyBytes(), "AES")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val bytes = plainText.toByteArray()
                val encryptedBytes = cipher.doFinal(bytes)
                String(Base64.encode(encryptedBytes, Base64.DEFAULT))
            }
            catch (e: Exception) {
                e.printStackTrace()
                plainText
            }
        }
    }
}
