/*
 * Maps RtaParameter objects to rows of the rtaparameter table, keyed by device_id, and builds them
 * back from a cursor. Inserts and updates both go through buildValues, so an update rewrites every
 * column. Reading a row is left to the RtaParameter constructor that takes the cursor.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltavo.ew.mpos.android.model.Identifiable;
import com.jaltavo.ew.mpos.android.model.RtaParameter;

public class RtaParameterDao extends BaseDao {

    public RtaParameterDao(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public ContentValues toContentValues(Identifiable value) {
        return buildValues((RtaParameter) value);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable value) {
        return buildUpdateValues((RtaParameter) value);
    }

    @Override
    public String getTableName() {
        return "rtaparameter";
    }

    @Override
    public String getIdColumn() {
        return "device_id";
    }

    public ContentValues buildValues(RtaParameter value) {
        ContentValues values = new ContentValues();

        // Each column name must match, exactly as spelled, both the table schema and what the
        // RtaParameter cursor constructor reads. Renaming only one side breaks the round trip.
        values.put("device_id", value.getDeviceId());
        values.put("beid", value.getBeId());
        values.put("bename", value.getBeName());
        // The purse maximum is stored as plain decimal text, so for example 1E+3 becomes "1000"
        // and no exponent form reaches the column.
        values.put("purse_max_a", value.getPurseMaxA().toPlainString());
        values.put("card_expiry_grace_period", value.getCardExpiryGracePeriod());
        values.put("expiry_notify_period", value.getExpiryNotifyPeriod());
        values.put("baby_age_lower", value.getBabyAgeLower());
        values.put("baby_age_upper", value.getBabyAgeUpper());
        values.put("child_age_lower", value.getChildAgeLower());
        values.put("child_age_upper", value.getChildAgeUpper());
        values.put("student_age_lower", value.getStudentAgeLower());
        values.put("student_age_upper", value.getStudentAgeUpper());
        values.put("dult_age_lower", value.getDultAgeLower());
        values.put("dult_age_upper", value.getDultAgeUpper());
        values.put("senior_age_lower", value.getSeniorAgeLower());
        values.put("senior_age_ipper", value.getSeniorAgeUpper());
        values.put("blk_version", value.getBlkVersion());
        values.put("interim_blk_version", value.getInterimBlkVersion());
        values.put("wl_version", value.getWlVersion());
        values.put("eod_version", value.getEodVersion());
        // These three columns take the values of the ...Json getters as given, and no JSON is
        // built in this method.
        values.put("business_entities", value.getBusinessEntitiesJson());
        values.put("reloads", value.getReloadsJson());
        values.put("rtaMenu", value.getRtaMenuJson());

        return values;
    }

    public ContentValues buildUpdateValues(RtaParameter value) {
        return buildValues(value);
    }

    @Override
    protected RtaParameter fromCursor(Cursor cursor) {
        // Column reading is delegated to the constructor, so a column change in buildValues needs
        // a matching change there.
        return new RtaParameter(cursor);
    }
}
