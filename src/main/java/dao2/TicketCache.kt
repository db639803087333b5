/*
 * The "ticket" table is mapped for BaseDao through its hooks: table name, id column,
 * cursor-to-ticket mapping and value builders. Inserts and updates both write the same three
 * columns through ticketToValues. getDecodedTicketContent loads a ticket by id and Base64-decodes
 * its content. When decoding yields null, it falls back to a localized error message.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.ParcelableTicket
import com.jaltavo.ew.mpos.android.util.TicketUtils

@Suppress("unused")
class TicketCache(db: SQLiteDatabase) : BaseDao(db) {
    
    override fun getTableName(): String = "ticket"
    override fun getIdColumn(): String = "id"
    
    /**
     * Both value builders cast to ParcelableTicket, so passing any other Identifiable throws
     * ClassCastException.
     */
    override fun toContentValues(item: Identifiable): ContentValues = ticketToValues(item as ParcelableTicket)
    override fun toUpdateValues(item: Identifiable): ContentValues = modelToValues(item as ParcelableTicket)
    
    fun getDecodedTicketContent(id: String): String {
        val value = findById(id) as ParcelableTicket?
        val valueString = value?.ticketContent ?: ""
        // A missing row or null content sends an empty string to the decoder, and a null result is
        // replaced by the localized message.
        return TicketUtils.decodeBase64(valueString) ?: EwMposApplication.getInstance().getString(R.string.message_decode_error)
    }
    
    /**
     * The cursor must include the id, name and ticket_content columns. Other columns are ignored.
     */
    protected override fun fromCursor(cursor: Cursor): ParcelableTicket {
        val ticket = ParcelableTicket()
        ticket.id = cursor.getString(cursor.getColumnIndex("id"))
        ticket.name = cursor.getString(cursor.getColumnIndex("name"))
        ticket.ticketContent = cursor.getString(cursor.getColumnIndex("ticket_content"))
        return ticket
    }
    
    fun ticketToValues(ticket: ParcelableTicket): ContentValues {
        val values = ContentValues()
        values.put("id", ticket.id)
        values.put("name", ticket.name)
        values.put("ticket_content", ticket.ticketContent)
        return values
    }
    
    fun modelToValues(model: ParcelableTicket): ContentValues = ticketToValues(model)
}
