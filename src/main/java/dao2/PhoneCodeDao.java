/*
 * Stores Country rows in the phonecode table keyed by iso2_code, writing both ISO codes, currency,
 * phone code and both names. Reading a row is delegated to Country's Cursor constructor, and
 * updates write the same columns as inserts.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Country;
import com.jaltavo.ew.mpos.android.model.Identifiable;

public class PhoneCodeDao extends BaseDao{

    public PhoneCodeDao(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public ContentValues toContentValues(Identifiable item) {
        return toValues((Country)item);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable item) {
        // The cast picks the Country overload below, so this call does not recurse into itself.
        return toUpdateValues((Country)item);
    }

    @Override
    public String getTableName() {
        return "phonecode";
    }

    @Override
    public String getIdColumn() {
        return "iso2_code";
    }

    public ContentValues toValues(Country country) {
        ContentValues values = new ContentValues();
        values.put("iso2_code",country.getIso2Code());
        values.put("iso3_code",country.getIso3Code());
        values.put("currency",country.getCurrency());
        values.put("phone_code",country.getPhoneCode());
        values.put("name",country.getName());
        values.put("native_name",country.getNativeName());
        return values;
    }

    public ContentValues toUpdateValues(Country country) {
        return toValues(country);
    }

    @Override
    protected Country fromCursor(Cursor c) {
        // Row parsing happens in the Country constructor, not in this class.
        return new Country(c);
    }

}
