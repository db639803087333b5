/*
 * Stores MailMessage objects in email_data, where is_deleted acts as a soft-delete flag. The
 * visible list and the unread count treat a null or '0' flag as present, and deleteDeleted purges
 * rows marked 1. The model's flagged value is what fills is_deleted, and rows are keyed by _id.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Identifiable;
import com.jaltavo.ew.mpos.android.model.MailMessage;

import java.util.ArrayList;
import java.util.List;

public class EmailDao extends BaseDao {

    public EmailDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public ContentValues toContentValues(Identifiable item) {
        return toEmailValues((MailMessage)item);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable item) {
        return toEmailUpdateValues((MailMessage)item);
    }

    @Override
    public String getTableName() {
        return "email_data";
    }

    @Override
    public String getIdColumn() {
        return "_id";
    }

    /**
     * Permanently removes rows whose is_deleted equals 1; rows with any other value, including
     * null, are kept.
     */
    public void deleteDeleted(){
        getDatabase().delete("email_data", "is_deleted = ?", new String[]{"1"});
    }

    /**
     * Returns messages newest first by _id. Each row is built by fromCursor and cast back to
     * MailMessage, and cursorToList closes the cursor.
     */
    public List<MailMessage> findAllVisible() {
        Cursor cursor = getDatabase().rawQuery("select * from email_data where is_deleted is null or is_deleted = '0' order by _id desc",  null);

        List<Identifiable> identifiables = cursorToList(cursor);
        List<MailMessage> result = new ArrayList<MailMessage>();
        for(Identifiable o : identifiables){
            result.add((MailMessage) o);
        }
        return result;
    }

    /**
     * _id is not written, so inserts leave it to the table, and updates keyed by _id never change
     * it.
     */
    public ContentValues toEmailValues(MailMessage message) {
        ContentValues values = new ContentValues();
        values.put("time",message.getTime());
        values.put("object",message.getObject());
        values.put("content",message.getContent());
        values.put("is_read",message.getRead());
        values.put("is_deleted",message.getFlagged());
        return values;
    }

    public ContentValues toEmailUpdateValues(MailMessage message) {
        return toEmailValues(message);
    }

    /**
     * Counts rows with is_read '0' that are not soft-deleted, so rows with a null is_read are not
     * counted. The count query yields a single row, read from column 0.
     */
    public int countUnread(){
        Cursor result = getDatabase().rawQuery("select count (*) from email_data where is_read = '0' and (is_deleted is null or is_deleted = '0')", null);
        if (result == null) {
            return 0;
        }
        result.moveToFirst();
        int count = result.getInt(0);
        result.close();
        return count;
    }

    @Override
    protected MailMessage fromCursor(Cursor c) {
        MailMessage m = new MailMessage();
        // _id is read as an int and turned into a string because the model's id setter takes text.
        m.setId(""+c.getInt(c.getColumnIndex("_id")));
        m.setTime(c.getString(c.getColumnIndex("time")));
        m.setObject(c.getString(c.getColumnIndex("object")));
        m.setContent(c.getString(c.getColumnIndex("content")));
        m.setRead(c.getInt(c.getColumnIndex("is_read")));
        m.setFlagged(c.getInt(c.getColumnIndex("is_deleted")));
        return m;
    }

}
