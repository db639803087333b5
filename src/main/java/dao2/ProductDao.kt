/*
 * Maps product rows to Product2 objects and back, and looks products up by name, gencode, provider
 * and category. fromCursor reads one row by column name, and productToValues builds the
 * ContentValues that BaseDao uses for both insert and update. Decimal amounts are kept as
 * plain-text strings and booleans as 0/1 integers. Null VAT fields and some null text fields are
 * written as "0" or "" and so read back as zero or empty. When a lookup fails, the finders print
 * the exception and return null, or return the full unfiltered list.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.Product2
import java.math.BigDecimal
import org.apache.commons.lang3.StringUtils

class ProductDao(db: SQLiteDatabase) : BaseDao(db) {

    companion object {
        val TABLE = "product"
    }

    /**
     * Builds one Product2 from the cursor's current row, looking up each column by name, so every
     * listed column must exist in the query result. The cursor is neither moved nor closed here;
     * cursorToList drives it.
     */
    override fun fromCursor(cursor: Cursor): Product2 {
        val product = Product2()

        product.id = cursor.getString(cursor.getColumnIndex("id"))
        product.providerId = cursor.getString(cursor.getColumnIndex("provider_id"))
        product.index = cursor.getInt(cursor.getColumnIndex("index_number"))
        product.gencode = cursor.getString(cursor.getColumnIndex("gencode"))
        product.name = cursor.getString(cursor.getColumnIndex("name"))
        product.currency = cursor.getString(cursor.getColumnIndex("currency"))
        product.expiryDays = cursor.getInt(cursor.getColumnIndex("expiry_days"))
        val faceValue = cursor.getString(cursor.getColumnIndex("face_value"))
        // face_value, net_price and airtimeBonus are passed straight to BigDecimal, so each column
        // must hold a numeric string, such as "10.50".
        product.faceValue = BigDecimal(faceValue)
        val netPrice = cursor.getString(cursor.getColumnIndex("net_price"))
        product.netPrice = BigDecimal(netPrice)
        val airtimeBonus = cursor.getString(cursor.getColumnIndex("airtimeBonus"))
        product.airtimeBonus = BigDecimal(airtimeBonus)
        product.distributionMode = cursor.getString(cursor.getColumnIndex("distribution_mode"))
        product.dtuInputDataType = cursor.getString(cursor.getColumnIndex("dtu_input_data_type"))
        product.collectedSimData = cursor.getString(cursor.getColumnIndex("collected_sim_data"))
        product.serialNoDigit = cursor.getString(cursor.getColumnIndex("serial_no_digit"))
        product.fileId = cursor.getString(cursor.getColumnIndex("image_url"))
        product.isNewProduct = cursor.getString(cursor.getColumnIndex("is_product_new"))
        product.kyc = cursor.getString(cursor.getColumnIndex("kyc"))
        product.info = cursor.getString(cursor.getColumnIndex("info"))
        product.dtuType = cursor.getString(cursor.getColumnIndex("dtu_type"))
        val amountRequired = cursor.getInt(cursor.getColumnIndex("amount_required"))
        // SQLite has no boolean type, so any nonzero value reads as true: 1 gives true and 0 gives
        // false. This mirrors the 1/0 that productToValues writes.
        product.amountRequired = amountRequired != 0
        product.dtuaShortcutValuesStr = cursor.getString(cursor.getColumnIndex("dtua_shortcut_value"))
        product.categoryId = cursor.getString(cursor.getColumnIndex("category_id"))
        product.defuleInputMode = cursor.getString(cursor.getColumnIndex("default_input_mode"))
        // input_modes is stored as a single string produced by Product2.joinInputModes, so
        // parseInputModes must accept exactly that format for the list to round-trip.
        @Suppress("UNCHECKED_CAST")
        product.inputModes = Product2.parseInputModes(cursor.getString(cursor.getColumnIndex("input_modes"))) as List<String>?
        product.ticketId = cursor.getString(cursor.getColumnIndex("ticket_id"))
        product.printMessage = cursor.getString(cursor.getColumnIndex("print_message"))
        val vatRate = cursor.getString(cursor.getColumnIndex("vat_rate"))
        // The three VAT columns fall back to "0" when null, so a product saved without VAT data
        // loads with BigDecimal zero rather than null.
        product.vatRate = BigDecimal(if (vatRate != null) vatRate else "0")
        val vatAmount = cursor.getString(cursor.getColumnIndex("vat_amount"))
        product.vatAmount = BigDecimal(if (vatAmount != null) vatAmount else "0")
        val faceValueExVat = cursor.getString(cursor.getColumnIndex("face_value_ex_vat"))
        product.faceValueExVat = BigDecimal(if (faceValueExVat != null) faceValueExVat else "0")
        product.popularCountries = cursor.getString(cursor.getColumnIndex("popular_countries"))
        // Same 0/1 encoding as amount_required. A NULL integer column reads as 0 and therefore as
        // false.
        product.isEntrance4Product = cursor.getInt(cursor.getColumnIndex("is_entrance_for_product")) != 0
        product.isPickupFromInventory = cursor.getInt(cursor.getColumnIndex("is_pickup_from_inventory")) != 0

        return product
    }

    /**
     * Inserts and updates write the same column set, including id, because both paths end in
     * productToValues.
     */
    override fun toContentValues(item: Identifiable) = productToValues(item as Product2)

    override fun toUpdateValues(item: Identifiable) = toModelValues(item as Product2)

    override fun getTableName(): String {
        return TABLE
    }

    override fun getIdColumn(): String {
        return "id"
    }

    fun toModelValues(model: Product2): ContentValues {
        return productToValues(model)
    }

    /**
     * Produces one ContentValues entry per column read in fromCursor, using the same names, so a
     * saved product can be reloaded field for field.
     */
    fun productToValues(product: Product2): ContentValues {
        val values = ContentValues()

        values.put("id", product.id)
        values.put("provider_id", product.providerId)
        values.put("index_number", product.index)
        values.put("gencode", product.gencode)
        values.put("name", product.name)
        // toPlainString avoids scientific notation, so BigDecimal("1E+3") is stored as "1000" and
        // parses back to the same value.
        values.put("face_value", product.faceValue.toPlainString())
        // When netPrice is null, the face value is stored as the net price. For example, a null
        // netPrice with a faceValue of 5.00 stores "5.00" in net_price.
        values.put("net_price", (product.netPrice ?: product.faceValue).toPlainString())
        values.put("currency", product.currency)
        values.put("expiry_days", product.expiryDays)
        values.put("airtimeBonus", product.airtimeBonus.toPlainString())
        values.put("distribution_mode", product.distributionMode)
        values.put("dtu_input_data_type", product.dtuInputDataType)
        values.put("collected_sim_data", product.collectedSimData)
        values.put("serial_no_digit", product.serialNoDigit)
        values.put("image_url", product.fileId)
        values.put("is_product_new", product.isNewProduct)
        values.put("kyc", product.kyc)
        values.put("info", product.info)
        values.put("dtu_type", product.dtuType)
        values.put("amount_required", if (product.amountRequired) 1 else 0)
        values.put("dtua_shortcut_value", product.dtuaShortcutValuesStr)
        values.put("category_id", product.categoryId)
        values.put("default_input_mode", product.defuleInputMode)
        values.put("input_modes", Product2.joinInputModes(product.inputModes))
        // Null ticket_id, print_message and popular_countries are stored as empty strings, so
        // after a reload they come back as "" rather than null.
        values.put("ticket_id", if (product.ticketId != null) product.ticketId else "")
        values.put("print_message", if (product.printMessage != null) product.printMessage else "")
        // A null VAT value is written as "0", which fromCursor turns into zero. A null therefore
        // does not survive a save-and-load cycle.
        values.put("vat_rate", if (product.vatRate != null) product.vatRate!!.toPlainString() else "0")
        values.put("vat_amount", if (product.vatAmount != null) product.vatAmount!!.toPlainString() else "0")
        values.put("face_value_ex_vat", if (product.faceValueExVat != null) product.faceValueExVat!!.toPlainString() else "0")
        values.put("popular_countries", if (product.popularCountries != null) product.popularCountries else "")
        values.put("is_entrance_for_product", if (product.isEntrance4Product) 1 else 0)
        values.put("is_pickup_from_inventory", if (product.isPickupFromInventory) 1 else 0)

        return values
    }

    /**
     * A blank name returns null without querying. If several rows share the name, the first row
     * SQLite returns is used. Any exception is printed and also gives null.
     */
    fun findByName(name: String): Product2? {
        try {
            if (!StringUtils.isBlank(name)) {
                val cursor = database.query(tableName, null, "name = ?", arrayOf(name), null, null, null)
                val products = cursorToList(cursor)
                if (products.isNotEmpty()) {
                    return products[0] as Product2
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * A blank gencode returns null. If no row matches, indexing the empty list throws, and the
     * catch turns that into null as well.
     */
    fun findByGencode(gencode: String): Product2? {
        try {
            if (!StringUtils.isBlank(gencode)) {
                val cursor = database.query(tableName, null, "gencode = ?", arrayOf(gencode), null, null, null)
                val products = cursorToList(cursor)
                return products[0] as Product2
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * A blank providerId returns the queryAll result instead of an empty list, so callers get
     * every product when no provider is given.
     */
    fun findByProviderId(providerId: String): List<Identifiable> {
        try {
            var products: List<Identifiable>
            if (StringUtils.isBlank(providerId)) {
                val cursor = queryAll()
                products = cursorToList(cursor)
            } else {
                val cursor = database.query(tableName, null, "provider_id = ?", arrayOf(providerId), null, null, null)
                products = cursorToList(cursor)
            }

            return products
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed provider query also falls back to the complete product list.
            return cursorToList(queryAll())
        }
    }

    /**
     * A blank categoryId ignores providerId too and returns all products ordered by index_number.
     * Otherwise both filters must match, again ordered by index_number.
     */
    fun findByCategoryAndProvider(categoryId: String?, providerId: String): List<Identifiable> {
        if (StringUtils.isBlank(categoryId)) {
            return cursorToList(database.query(TABLE, null, null, null, null, null, "index_number asc"))
        } else {
            try {
                return cursorToList(database.query(tableName, null, "category_id = ? and provider_id = ?", arrayOf(categoryId, providerId), null, null, "index_number ASC"))
            } catch (e: Exception) {
                e.printStackTrace()
                return cursorToList(database.query(TABLE, null, null, null, null, null, "index_number asc"))
            }
        }
    }
}
