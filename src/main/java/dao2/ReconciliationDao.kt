/*
 * Stores reconciliation records for pin-code reservations and tracks their status through
 * single-letter codes: "R" on reservation, then "C", "Y" or "N". Instance methods map rows to
 * ReconciliationRecord, while the companion functions open the helper's shared database
 * themselves. The row key is reference_number, which also fills the id column. Reservation inserts
 * and status updates go through TransactionUtils.runInTransaction. updateStatus reads a record,
 * changes its status and saves it, and it is synchronized so that these steps do not interleave
 * between callers.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.ReconciliationRecord
import com.jaltavo.ew.mpos.android.util.DateUtils
import com.jaltavo.ew.mpos.common.api.topup.ReservePinCodeResponse_V_1_4_9
import database.DatabaseHelper
import database.TransactionUtils
import java.math.BigDecimal

class ReconciliationDao(db: SQLiteDatabase) : BaseDao(db) {

    /**
     * Several model fields are stored under differently named columns: cardholderName in
     * transaction_cashier_pwd, authCode in credit_card_json, and receiptNote in payment_mode.
     * toModelValues writes them back to the same columns.
     */
    override fun fromCursor(cursor: Cursor): ReconciliationRecord {
        val reconciliation = ReconciliationRecord()

        val id = cursor.getString(cursor.getColumnIndex("id"))
        reconciliation.id = id
        reconciliation.referenceNumber = cursor.getString(cursor.getColumnIndex("reference_number"))
        reconciliation.transactionTerminalId = cursor.getString(cursor.getColumnIndex("transaction_terminal_id"))
        reconciliation.transactionTime = cursor.getString(cursor.getColumnIndex("transaction_time"))
        reconciliation.gencode = cursor.getString(cursor.getColumnIndex("gencode"))
        reconciliation.pincodeSerial = cursor.getString(cursor.getColumnIndex("pincode_serial"))
        val amount = cursor.getString(cursor.getColumnIndex("amount"))
        // amount must hold a numeric string, which toModelValues guarantees by writing
        // toPlainString.
        reconciliation.amount = BigDecimal(amount)
        reconciliation.transactionStatus = cursor.getString(cursor.getColumnIndex("transaction_status"))
        reconciliation.ecrNumber = cursor.getString(cursor.getColumnIndex("ecr_number"))
        reconciliation.transactionCashierId = cursor.getString(cursor.getColumnIndex("transaction_cashier_id"))
        reconciliation.cardholderName = cursor.getString(cursor.getColumnIndex("transaction_cashier_pwd"))
        reconciliation.transactionNumber = cursor.getString(cursor.getColumnIndex("transaction_number"))
        reconciliation.authCode = cursor.getString(cursor.getColumnIndex("credit_card_json"))
        reconciliation.receiptNote = cursor.getString(cursor.getColumnIndex("payment_mode"))

        return reconciliation
    }

    /**
     * Overwrites credit_card_json on every row with this transaction number. If no row matches,
     * nothing changes.
     */
    fun updateCreditCardJson(resJson: String, transactionNumber: String) {
        val sql = "update table_reconciliation SET credit_card_json = ? WHERE " +
                "transaction_number = ?"
        database.execSQL(sql, arrayOf(resJson, transactionNumber))
    }

    override fun toContentValues(item: Identifiable) = toModelValues(item as ReconciliationRecord)

    override fun toUpdateValues(item: Identifiable) = toModelUpdateValues(item as ReconciliationRecord)

    override fun getTableName() = "table_reconciliation"

    /**
     * findById and deleteById in BaseDao therefore key on reference_number, not on the id column.
     */
    override fun getIdColumn() = "reference_number"

    /**
     * Returns the open cursor, which the caller must close, or null if the query throws.
     */
    fun findByTransactionStatus(state: String): Cursor? {
        try {
            return database.query(tableName, null, "transaction_status = ?", arrayOf(state), null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * LENGTH(...) > 0 excludes both NULL and empty credit_card_json, and only status "C" rows are
     * returned.
     */
    fun findWithCreditCardJson(): List<Identifiable> {
        return cursorToList(database.rawQuery("select * from table_reconciliation where LENGTH(credit_card_json) > 0 and transaction_status = 'C'", null))
    }

    /**
     * "SR" is the payment_mode marker for sale returns. insertReservation writes "SC" when no
     * payment mode is given.
     */
    fun findCompletedSaleReturns(): List<Identifiable> {
        return cursorToList(database.rawQuery("select * from table_reconciliation where payment_mode = 'SR' and transaction_status = 'C'", null))
    }

    fun findByTransactionNumber(transactionNumber: String): List<Identifiable> {
        val sql = "select * from table_reconciliation where transaction_number = ?"
        return cursorToList(database.rawQuery(sql, arrayOf(transactionNumber)))
    }

    /**
     * id and reference_number both receive referenceNumber, so the two columns always hold the
     * same value for rows saved here.
     */
    fun toModelValues(reconciliation: ReconciliationRecord): ContentValues {
        val values = ContentValues()

        values.put("id", reconciliation.referenceNumber)
        values.put("reference_number", reconciliation.referenceNumber)
        values.put("transaction_terminal_id", reconciliation.transactionTerminalId)
        values.put("transaction_time", reconciliation.transactionTime)
        values.put("gencode", reconciliation.gencode)
        values.put("pincode_serial", reconciliation.pincodeSerial)
        values.put("amount", reconciliation.amount.toPlainString())
        values.put("transaction_status", reconciliation.transactionStatus)
        values.put("ecr_number", reconciliation.ecrNumber)
        values.put("transaction_cashier_id", reconciliation.transactionCashierId)
        values.put("transaction_cashier_pwd", reconciliation.cardholderName)
        values.put("transaction_number", reconciliation.transactionNumber)
        values.put("credit_card_json", reconciliation.authCode)
        values.put("payment_mode", reconciliation.receiptNote)

        return values
    }

    fun toModelUpdateValues(reconciliation: ReconciliationRecord) = toModelValues(reconciliation)

    /**
     * Reads every row of the cursor (which is closed afterwards); a null cursor gives an empty list.
     */
    fun toReconciliationList(cursor: Cursor?): List<ReconciliationRecord> {
        return cursorToList(cursor).map { it as ReconciliationRecord }.toCollection(ArrayList())
    }

    companion object {

        /**
         * Creates an "R" reservation record from the server response and current profile settings,
         * and inserts it inside a transaction on the writable database.
         */
        fun saveReservation(response: ReservePinCodeResponse_V_1_4_9, transactionNumber: String?,
                            paymentMode: String?, gencode: String?) {
            val database = DatabaseHelper.getInstance().writableDatabase
            val dao = ReconciliationDao(database)
            TransactionUtils.runInTransaction(database, { ReconciliationDao.insertReservation(dao, response, gencode, transactionNumber, paymentMode) })
        }

        private fun insertReservation(dao: ReconciliationDao, response: ReservePinCodeResponse_V_1_4_9,
                                      gencode: String?, transactionNumber: String?, paymentMode: String?) {

            val reconciliation = ReconciliationRecord()
            val profilePreferences = EwMposApplication.getInstance().profilePreferences
            reconciliation.transactionTerminalId = profilePreferences.terminalId
            reconciliation.transactionCashierId = profilePreferences.cashierId
            reconciliation.cardholderName = profilePreferences.cashierPwd
            reconciliation.referenceNumber = response.pinCodeTransactionPart.referenceNumber
            reconciliation.pincodeSerial = response.pinCodeTransactionPart.pinCodePart.serial
            reconciliation.amount = response.pinCodeTransactionPart.amount
            // Null gencode and transactionNumber are stored as empty strings rather than NULL.
            reconciliation.gencode = gencode.orEmpty()
            reconciliation.transactionStatus = "R"
            reconciliation.transactionNumber = transactionNumber.orEmpty()
            reconciliation.transactionTime = DateUtils.formatNowTimestamp()
            // With no payment mode given, the record is tagged "SC". For example, passing null
            // stores "SC" in payment_mode.
            reconciliation.receiptNote = paymentMode ?: "SC"

            dao.save(reconciliation, null)
        }

        fun deleteByReferenceNumber(referenceNumber: String) {
            ReconciliationDao(DatabaseHelper.getInstance().writableDatabase).deleteById(referenceNumber)
        }

        /**
         * Deletes every row with this transaction number, not just one.
         */
        fun deleteByTransactionNumber(transactionNumber: String) {
            DatabaseHelper.getInstance().writableDatabase
                .delete("table_reconciliation", "transaction_number = ?", arrayOf(transactionNumber))
        }

        fun markAsCompleted(referenceNumber: String) {
            ReconciliationDao.updateStatus(referenceNumber, "C")
        }

        /**
         * Writes "Y", the value markAsNotified uses, while markAsCompleted writes "C".
         * findWithCreditCardJson and findCompletedSaleReturns match only "C".
         */
        fun markCompletedByTransactionNumber(transactionNumber: String) {
            val sql = "update table_reconciliation SET transaction_status = 'Y' WHERE " +
                    "transaction_number = ?"

            DatabaseHelper.getInstance().writableDatabase.execSQL(sql, arrayOf(transactionNumber))
        }

        /**
         * Loads the record by reference number, sets the new status and saves it in a transaction.
         * The lock on the companion object keeps two callers from interleaving these steps within
         * this process.
         */
        @Synchronized
        private fun updateStatus(referenceNumber: String, status: String) {
            val database = DatabaseHelper.getInstance().writableDatabase

            val dao = ReconciliationDao(database)
            // An unknown reference number ends the update silently, with no insert.
            val reservation = dao.findById(referenceNumber) as ReconciliationRecord? ?: return
            reservation.transactionStatus = status
            TransactionUtils.runInTransaction(database, { ReconciliationDao.saveReconciliation(dao, reservation) })
        }

        fun markAsNotified(referenceNumber: String) {
            ReconciliationDao.updateStatus(referenceNumber, "Y")
        }

        fun markAsCancelled(referenceNumber: String) {
            ReconciliationDao.updateStatus(referenceNumber, "N")
        }

        fun getRecentReconciliations(limit: Int): List<Identifiable> {
            val database = DatabaseHelper.getInstance().readableDatabase
            val dao = ReconciliationDao(database)
            // There is no ORDER BY, so which rows come back is up to SQLite. A negative limit
            // means no limit in SQLite.
            val cursor = database.rawQuery("select * from table_reconciliation limit $limit", null)
            return dao.cursorToList(cursor)
        }

        private fun saveReconciliation(dao: ReconciliationDao, reconciliation: ReconciliationRecord) {
            dao.save(reconciliation, null)
        }
    }
}
