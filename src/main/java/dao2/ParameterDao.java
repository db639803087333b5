/*
 * Stores name/value ParameterModel pairs in the parameter table, using the name itself as the key.
 * As a result, exists, save, deleteById and findById all look a parameter up by its name. Inserts
 * and updates write the same two columns.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Identifiable;
import com.jaltavo.ew.mpos.android.model.ParameterModel;

public class ParameterDao extends BaseDao{

    public ParameterDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public ContentValues toContentValues(Identifiable item) {
        return toValues((ParameterModel)item);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable item) {
        // The cast selects the ParameterModel overload below, so this call does not recurse into
        // itself.
        return toUpdateValues((ParameterModel)item);
    }

    @Override
    public String getTableName() {
        return "parameter";
    }

    @Override
    public String getIdColumn() {
        return "name";
    }

    public ContentValues toValues(ParameterModel parameter) {
        ContentValues values = new ContentValues();
        values.put("name",parameter.getName());
        values.put("value",parameter.getValue());
        return values;
    }

    public ContentValues toUpdateValues(ParameterModel parameter) {
        return toValues(parameter);
    }

    @Override
    protected ParameterModel fromCursor(Cursor c) {
        ParameterModel parameter = new ParameterModel();
        // Only name and value are read back, matching the two columns toValues writes.
        parameter.setName(c.getString(c.getColumnIndex("name")));
        parameter.setValue(c.getString(c.getColumnIndex("value")));
        return parameter;
    }

}
