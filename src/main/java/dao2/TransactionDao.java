/*
 * Maps VoucherTransaction objects to rows of the transactions table, keyed by reference_number,
 * and back. Amounts are stored as plain decimal strings and rebuilt with BigDecimal. The
 * IntegrationTransactionStatus is kept as a Gson JSON string and parsed back through a TypeToken.
 * Inserts and updates both use buildValues, so each update rewrites all columns.
 */
package dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltavo.ew.mpos.android.model.Identifiable;
import com.jaltavo.ew.mpos.android.model.VoucherTransaction;
import com.jaltavo.ew.mpos.common.api.model.IntegrationTransactionStatus;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class TransactionDao extends BaseDao {

    public TransactionDao(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public ContentValues toContentValues(Identifiable value) {
        return buildValues((VoucherTransaction) value);
    }

    @Override
    public ContentValues toUpdateValues(Identifiable value) {
        return buildUpdateValues((VoucherTransaction) value);
    }

    @Override
    public String getTableName() {
        return "transactions";
    }

    @Override
    public String getIdColumn() {
        return "reference_number";
    }

    public ContentValues buildValues(VoucherTransaction value) {
        ContentValues values = new ContentValues();

        values.put("reference_number", value.getReferenceNumber());
        values.put("provider_id", value.getProviderId());
        values.put("product_name", value.getProductName());
        // The face value must not be null, since toPlainString is called on it directly. A null
        // net price is stored as "0" and therefore reads back as BigDecimal zero, not null.
        values.put("product_face_value", value.getFaceValue().toPlainString());
        values.put("product_net_price", value.getNetPrice() == null ? "0" : value.getNetPrice().toPlainString());
        values.put("product_gencode", value.getEanCode());
        values.put("product_serial", value.getPinCodeSerial());
        values.put("datetime", value.getDatetime());
        values.put("phone_number", value.getPhoneNumber());
        values.put("is_topup_reprint", value.getIsTopupReprint());
        values.put("cashier_id", value.getCashierId());
        values.put("delivery_type", value.getDeliveryType());
        values.put("delivery_info", value.getDeliveryInfo());
        // Gson writes a null status as the text "null", and fromJson in fromCursor turns that back
        // into null.
        values.put("integration_transaction_status", new com.google.gson.Gson().toJson(value.getIntegrationTransactionStatus()));

        return values;
    }

    public ContentValues buildUpdateValues(VoucherTransaction value) {
        return buildValues(value);
    }

    @Override
    protected VoucherTransaction fromCursor(Cursor cursor) {
        VoucherTransaction tx = new VoucherTransaction();

        tx.setReferenceNumber(cursor.getString(cursor.getColumnIndex("reference_number")));
        tx.setProviderId(cursor.getString(cursor.getColumnIndex("provider_id")));
        tx.setProductName(cursor.getString(cursor.getColumnIndex("product_name")));
        // new BigDecimal throws if the stored text is not a number or the column is null. Rows
        // written by buildValues always carry both amount columns as plain decimals.
        tx.setFaceValue(new BigDecimal(cursor.getString(cursor.getColumnIndex("product_face_value"))));
        tx.setNetPrice(new BigDecimal(cursor.getString(cursor.getColumnIndex("product_net_price"))));
        tx.setEanCode(cursor.getString(cursor.getColumnIndex("product_gencode")));
        tx.setPinCodeSerial(cursor.getString(cursor.getColumnIndex("product_serial")));
        tx.setDatetime(cursor.getString(cursor.getColumnIndex("datetime")));
        tx.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
        tx.setIsTopupReprint(cursor.getString(cursor.getColumnIndex("is_topup_reprint")));
        tx.setCashierId(cursor.getString(cursor.getColumnIndex("cashier_id")));
        tx.setDeliveryType(cursor.getString(cursor.getColumnIndex("delivery_type")));
        tx.setDeliveryInfo(cursor.getString(cursor.getColumnIndex("delivery_info")));

        // The anonymous TypeToken subclass captures IntegrationTransactionStatus as the type Gson
        // should build.
        Type type = new TypeToken<IntegrationTransactionStatus>() {}.getType();

        tx.setIntegrationTransactionStatus(new Gson().fromJson(cursor.getString(cursor.getColumnIndex("integration_transaction_status")), type));

        return tx;
    }
}
