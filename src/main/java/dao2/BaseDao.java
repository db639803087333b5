/*
 * Shared SQLite data access for one table per subclass: subclasses name the table and id column
 * and convert model objects to ContentValues and back, while this base builds the insert, update,
 * delete and query calls. save checks existence by id, then updates or inserts; find methods run a
 * query and hand the cursor to cursorToList, which turns each row into a model through fromCursor
 * and closes the cursor. Insert, update and queryById failures are reported to Crashlytics and
 * logged, then returned as -1 or null instead of exceptions. setDatabase swaps the handle for
 * every later call.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaltavo.ew.mpos.android.model.Identifiable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseDao {

    private static final String tag = "c";

    private SQLiteDatabase database;

    protected BaseDao(SQLiteDatabase database){
        this.database = database;
    }

    /**
     * Returns the new row id, or -1 for a null item or any failure. When createCVFrom is null the
     * columns come from the subclass's toContentValues; otherwise the given values are written as
     * they are. insertOrThrow makes constraint errors surface as exceptions so they reach the
     * catch block.
     */
    public long insert(Identifiable item, ContentValues createCVFrom) {
        if(item == null)
            return -1;

        String itemId = item.getId();
        if(createCVFrom == null) {
            createCVFrom = toContentValues(item);
            new StringBuilder().append(getTableName()).append(" create data by id: ").append(itemId);
        }
        try {
            long result = database.insertOrThrow(getTableName(),
                    null,
                    createCVFrom);
            return result;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(tag, "Exception:", ex);
            return -1;
        }
    }

    /**
     * Returns 2 after an update, 1 after an insert and 0 when the chosen step fails. item must not
     * be null because its id is read first. An update that changes 0 rows still passes the >= 0
     * test, so it yields 2.
     */
    public int save(Identifiable item, ContentValues values) {
        int returnValue = 0;
        String itemId = item.getId();

        if(exists(itemId)) {
            if(update(itemId, item, values) >= 0)
                returnValue = 2;
        } else {
            if(insert(item, values) != -1)
                returnValue = 1;
        }
        return returnValue;
    }

    /**
     * A blank id returns false without a query. The cursor is closed here after its row count is
     * read.
     */
    public boolean exists(String itemId) {
        if(StringUtils.isBlank(itemId))
            return false;

        Cursor c = queryById(itemId);
        if(c == null)
            return false;
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    public abstract ContentValues toContentValues(Identifiable item);

    public abstract ContentValues toUpdateValues(Identifiable item);

    public abstract String getTableName();

    public abstract String getIdColumn();

    /**
     * True only when exactly one row was removed, so an id matching two rows also returns false.
     */
    public boolean deleteById(String itemId) {

        if(StringUtils.isBlank(itemId))
            return false;
        int affected = database.delete(getTableName(), String.format("%s = ?", getIdColumn()), new String[]{itemId});
        return affected == 1;
    }

    public int deleteAll() {
        // The where clause "1" matches every row and makes SQLite report how many rows were
        // deleted, which is the return value.
        return database.delete(getTableName(), "1", null);
    }

    /**
     * Returns an open cursor that the caller must close (cursorToList does so), or null for a
     * blank id or a failed query.
     */
    public Cursor queryById(String itemId) {
        if(StringUtils.isBlank(itemId))
            return null;

        try {
            Cursor c = database.query(getTableName(),
                    null,
                    getIdColumn() + " = ?",
                    new String[]{itemId},
                    null,
            null,
            null);
            return c;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(tag, "Exception:", ex);
            return null;
        }
    }

    public Cursor queryAll() {
        Cursor c = database.query(getTableName(),
                null,
                null,
                null,
                null,
        null,
        null);
        return c;
    }

    /**
     * attribute is placed directly into the ORDER BY text, not bound as an argument, so it must be
     * a valid column name or expression.
     */
    public Cursor queryOrderBy(String attribute) {
        Cursor c = database.query(getTableName(),
                null,
                null,
                null,
                null,
        null,
        attribute + " ASC");
        return c;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Only the first row is returned. A blank id gives a null cursor, then an empty list, and so
     * null.
     */
    public Identifiable findById(String itemId) {
        Cursor c = queryById(itemId);
        List<Identifiable> results = cursorToList(c);
        if(results != null && results.size() > 0) {
            return results.get(0);
        } else {
            return null;
        }
    }

    public Identifiable findByColumn(String value, String columnName) {
        Cursor c = queryByColumn(value, columnName);
        List<Identifiable> results = cursorToList(c);
        if(results != null && results.size() > 0) {
            return results.get(0);
        } else {
            return null;
        }
    }

    /**
     * Unlike queryById, failures here are only logged, not sent to Crashlytics. A blank value or
     * any failure returns null. columnName is written into the SQL text unbound.
     */
    public Cursor queryByColumn(String value, String columnName) {
        if(StringUtils.isBlank(value))
            return null;

        try {
            Cursor c = database.query(getTableName(), null,
                    columnName + " = ?",
                    new String[]{value},
                    null,
                    null,
                    null);
            return c;
        } catch (SQLException e) {
            Log.e(tag, "SQLException:", e);
        } catch (Exception e) {
            Log.e(tag, "Exception:", e);
        }
        return null;
    }

    protected abstract Identifiable fromCursor(Cursor c);

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Rewinds to before the first row so every row is read even if the cursor was moved earlier.
     * The cursor is closed afterwards, so it cannot be reused. A null cursor gives an empty list,
     * never null.
     */
    public List<Identifiable> cursorToList(Cursor c) {
        List<Identifiable> results = new ArrayList<Identifiable>();
        if(c == null)
            return results;

        c.moveToPosition(-1);
        while (c.moveToNext()) {
            results.add(fromCursor(c));
        }
        c.close();
        return results;
    }

    /**
     * account is the id value matched against getIdColumn. Explicit values win over itemModel,
     * which is converted with toUpdateValues only when values is null. Returns the number of rows
     * changed, or -1 for a blank id, both inputs null, or a failed update; for example, id "7"
     * matching two rows returns 2.
     */
    public int update(String account, Identifiable itemModel, ContentValues values) {
        if(StringUtils.isBlank(account) || (itemModel == null && values == null))
            return -1;

        if(values == null && itemModel != null) {
            if(StringUtils.isNotBlank(account)) {
                values = toUpdateValues(itemModel);
                new StringBuilder().append(getTableName()).append(" update data with id: ").append(account);
            }
        }
        try {
            int rows = database.update(getTableName(),
                    values,
                    String.format("%s = ?", getIdColumn()),
                    new String[]{account});
            return rows;
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(tag, "Exception:", ex);
            return -1;
        }
    }
}
