/*
 * Maps Cashier2 objects to the cashier table keyed by id, and both inserts and updates write the
 * same id, name and password columns. It also checks whether any row already holds a given
 * password, and any failure there reads as not used.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Cashier2;
import com.jaltavo.ew.mpos.android.model.Identifiable;

import org.apache.commons.lang3.StringUtils;

public class CashierDao extends BaseDao {

    public CashierDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public ContentValues toContentValues(Identifiable item) {
        // Every item given to this DAO must be a Cashier2; any other type makes this cast throw
        // ClassCastException.
        return toCashierValues((Cashier2) item);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable item) {
        return toCashierUpdateValues((Cashier2) item);
    }

    @Override
    public String getTableName() {
        return "cashier";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    public ContentValues toCashierValues(Cashier2 cashier) {
        ContentValues values = new ContentValues();
        values.put("id", cashier.getId());
        values.put("name", cashier.getName());
        values.put("password", cashier.getPassword());
        return values;
    }

    public ContentValues toCashierUpdateValues(Cashier2 cashier) {
        return toCashierValues(cashier);
    }

    /**
     * Returns true when at least one cashier row has exactly this password. A blank password skips
     * the query, and any exception while querying or reading the count gives false.
     */
    public boolean isPasswordUsed(String aPassword) {
        try {
            if (StringUtils.isBlank(aPassword))
                return false;

            String sql = "select count (*) from " + getTableName() + " where " + "password" + " = ?";
            Cursor result = getDatabase().rawQuery(sql, new String[]{aPassword});
            if (result == null)
                return false;
            // A count query always yields one row, so moving to the first row and reading column 0
            // gives the count.
            result.moveToFirst();
            int count = result.getInt(0);
            result.close();
            return count > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter, but the table
     * must contain id, name and password.
     */
    @Override
    protected Cashier2 fromCursor(Cursor c) {
        Cashier2 cashier = new Cashier2();
        cashier.setId(c.getString(c.getColumnIndex("id")));
        cashier.setName(c.getString(c.getColumnIndex("name")));
        cashier.setPassword(c.getString(c.getColumnIndex("password")));
        return cashier;
    }
}
