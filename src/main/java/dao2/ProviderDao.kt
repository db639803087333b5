/*
 * Maps provider rows to ServiceProvider objects and back, and lists providers, either all of them
 * or only those that supply products in a given category. fromCursor and providerToValues use the
 * same six columns, and providerToValues serves both insert and update.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.model.Identifiable
import com.jaltavo.ew.mpos.android.model.ServiceProvider
import org.apache.commons.lang3.StringUtils

class ProviderDao(db: SQLiteDatabase) : BaseDao(db) {

  override fun fromCursor(cursor: Cursor): ServiceProvider {
    val provider = ServiceProvider()

    provider.id = cursor.getString(cursor.getColumnIndex("id"))
    provider.index = cursor.getInt(cursor.getColumnIndex("index_number"))
    provider.name = cursor.getString(cursor.getColumnIndex("name"))
    provider.localName = cursor.getString(cursor.getColumnIndex("local_name"))
    provider.fileId = cursor.getString(cursor.getColumnIndex("image_url"))
    provider.isNewProvider = cursor.getString(cursor.getColumnIndex("is_provider_new"))

    return provider
  }

  override fun toContentValues(item: Identifiable) = providerToValues(item as ServiceProvider)

  override fun toUpdateValues(item: Identifiable) = toModelValues(item as ServiceProvider)

  override fun getTableName(): String {
    return TABLE
  }

  override fun getIdColumn(): String {
    return "id"
  }

  fun toModelValues(model: ServiceProvider): ContentValues {
    return providerToValues(model)
  }

  fun providerToValues(provider: ServiceProvider): ContentValues {
    val values = ContentValues()

    values.put("id", provider.id)
    values.put("index_number", provider.index)
    values.put("name", provider.name)
    values.put("local_name", provider.localName)
    values.put("image_url", provider.fileId)
    values.put("is_provider_new", provider.isNewProvider)

    return values
  }

  /**
   * Joins product to provider on provider_id and keeps only products in the given category. The
   * distinct clause yields each provider once even when it has several products in that category.
   * On success the method returns here; on an exception it prints the error and falls through.
   */
  fun findByCategoryId(categoryId: String?): List<Identifiable> {
    if (StringUtils.isBlank(categoryId).not()) {
      try {
        return cursorToList(
          database.rawQuery(
            "select distinct ${TABLE}.* from ${ProductDao.TABLE} join $TABLE on $TABLE" +
                ".id = ${ProductDao.TABLE}.provider_id and ${ProductDao.TABLE}.category_id = ? order by index_number asc",
            arrayOf(categoryId)
          )
        )
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    // Reached for a blank or null categoryId, or after a failed join query: every provider,
    // ordered by index_number.
    return cursorToList(database.query(TABLE, null, null, null, null, null, "index_number asc"))
  }

  companion object {
    val TABLE = "provider"
  }
}
