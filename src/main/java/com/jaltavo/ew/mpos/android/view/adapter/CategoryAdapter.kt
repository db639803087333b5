/*
 * Adapts CategoryModel items to ImageListAdapter's hooks: each hook casts its item to
 * CategoryModel and returns the matching field or method result.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.content.Context
import com.jaltavo.ew.mpos.android.model.CategoryModel

/**
 * @ Category 图标适配器
 *
 */
class CategoryAdapter(context: Context, list: MutableList<*>?) : ImageListAdapter(context, list) {
    /**
     * Every list element must be a CategoryModel; any other type makes these casts throw
     * ClassCastException.
     */
    override fun getFallbackImageName(o: Any): String {
        return resolveDefaultFileName(o as CategoryModel)
    }

    override fun getImageName(o: Any): String? {
        return resolveFileId(o as CategoryModel)
    }

    override fun isNewItem(o: Any): Boolean {
        return isFileSelectable(o as CategoryModel)
    }

    override fun getItemName(o: Any): String {
        return resolveCategoryName(o as CategoryModel)
    }

    protected fun resolveDefaultFileName(category: CategoryModel): String {
        return category.defaultImageName()
    }

    protected fun resolveFileId(category: CategoryModel): String? {
        return category.fileId
    }

    /**
     * Always false, so isNewItem reports no category as new.
     */
    protected fun isFileSelectable(category: CategoryModel): Boolean {
        return false
    }

    protected fun resolveCategoryName(category: CategoryModel): String {
        return category.categoryName
    }
}
