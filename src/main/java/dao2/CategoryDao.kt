/*
 * Maps rows of the category table to CategoryModel and back for the shared BaseDao machinery, and
 * lists every category. BaseDao calls the Identifiable overrides, which cast to CategoryModel and
 * delegate to the typed converters, while fromCursor turns each row read back into a model.
 */
package dao2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltavo.ew.mpos.android.model.CategoryModel
import com.jaltavo.ew.mpos.android.model.Identifiable

@Suppress("UNCHECKED_CAST")
class CategoryDao(
    db: SQLiteDatabase
) : BaseDao(db)
{
    override fun getTableName(): String = TABLE_NAME
    override fun getIdColumn(): String = "id"

    /**
     * Both overrides cast without checking, so passing any other Identifiable throws
     * ClassCastException.
     */
    override fun toContentValues(model: Identifiable): ContentValues {return toContentValues(model as CategoryModel)}
    override fun toUpdateValues(model: Identifiable): ContentValues {return toUpdateValues(model as CategoryModel)}

    override fun fromCursor(cursor: Cursor): CategoryModel {
        return CategoryModel().apply {
            index = cursor.getInt(cursor.getColumnIndex("_index"))
            id = cursor.getString(cursor.getColumnIndex("id"))
            categoryName = cursor.getString(cursor.getColumnIndex("category_name"))
            fileId = cursor.getString(cursor.getColumnIndex("file_id"))
        }
    }

    /**
     * Rows come back sorted by _index ascending; any query or mapping failure is printed and
     * yields an empty list instead of propagating.
     */
    fun getAllCategories(): List<CategoryModel> {
        return try {
            cursorToList(database.query(TABLE_NAME, null, null, null, null, null, "_index asc")) as List<CategoryModel>
        }
        catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    fun toContentValues(category: CategoryModel): ContentValues {
        return ContentValues().apply {
            put("_index", category.index)
            put("id", category.id)
            put("category_name", category.categoryName)
            put("file_id", category.fileId)
        }
    }

    /**
     * Updates reuse the insert values, so an update rewrites all four columns, including id and
     * _index.
     */
    fun toUpdateValues(model: CategoryModel): ContentValues {
        return toContentValues(model)
    }

    companion object {
        private const val TABLE_NAME = "category"
    }
}
