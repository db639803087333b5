/*
 * Copies each Boolean from ProviderViewModel's load flow into its loading LiveData. That flow
 * emits false once the lists are filled.
 */
package com.jaltavo.ew.mpos.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class ProviderFlagCollector(
    private val model: ProviderViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setLoading(value)
    }

    private suspend fun setLoading(busy: Boolean) {
        model.loading.value = busy
    }
}
