/*
 * Persists application log entries in table_log by reusing the PaymentRecord model as a carrier:
 * title holds the log time, subtitle the source and description the message. The companion
 * functions are the entry points; each opens the writable database from DatabaseHelper, builds a
 * record stamped with the current time and saves it through a fresh LogDao.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.PaymentRecord
import com.jaltavo.ew.mpos.android.util.DateUtils
import database.DatabaseHelper
import java.io.PrintWriter
import java.io.StringWriter

class LogDao(
    db: SQLiteDatabase
) : BaseDao(db)
{
    override fun getTableName(): String = "table_log"
    override fun getIdColumn(): String = "_id"

    override fun toContentValues(model: Identifiable): ContentValues {return toContentValues(model as PaymentRecord)}
    override fun toUpdateValues(model: Identifiable): ContentValues {return toUpdateValues(model as PaymentRecord)}

    override fun fromCursor(cursor: Cursor): PaymentRecord {
        return PaymentRecord().apply {
            // _id is read as an integer and stored as its string form.
            id = cursor.getInt(cursor.getColumnIndex("_id")).toString()
            title = cursor.getString(cursor.getColumnIndex("logTime"))
            subtitle = cursor.getString(cursor.getColumnIndex("source"))
            description = cursor.getString(cursor.getColumnIndex("content"))
        }
    }

    /**
     * _id is never written here, so only the three text columns are set on save; fromCursor is the
     * only place _id is read.
     */
    fun toContentValues(model: PaymentRecord): ContentValues {
        return ContentValues().apply {
            put("logTime", model.title)
            put("source", model.subtitle)
            put("content", model.description)
        }
    }

    fun toUpdateValues(model: PaymentRecord): ContentValues {
        return toContentValues(model)
    }

    companion object {
        fun log(source: String, content: String?) = saveLog(source, content)

        fun log(source: String, e: Exception) = logError(source, e)

        /**
         * Renders the full stack trace into a string through a StringWriter so it can be stored as
         * the entry's content.
         */
        fun logError(source: String, e: Exception) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            saveLog(source, sw.toString())
        }

        fun saveLog(source: String, content: String?) {
            val db = DatabaseHelper.getInstance().writableDatabase
            LogDao(db).save(PaymentRecord().apply {
                title = DateUtils.formatNowTimestamp()
                subtitle = source
                // A null content becomes the literal text "null", since Kotlin's toString on a
                // null receiver returns that.
                description = content.toString()
            }, null)
        }
    }
}
