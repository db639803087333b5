/*
 * Receives each category list from CategoryViewModel's load flow, stores it in the model's
 * categories and turns the loading flag off.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import com.jaltavo.ew.mpos.common.api.model.Category
import kotlinx.coroutines.flow.FlowCollector

class CategoryListCollector(
    private val model: CategoryViewModel
): FlowCollector<List<Category>> {
    override suspend fun emit(value: List<Category>) {
        publishCategories(value)
    }

    private suspend fun publishCategories(list: List<Category>) {
        model.categories.value = list
        model.loading.value = false
    }
}
