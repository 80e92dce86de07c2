/*
 * Fetches categories for the given ids through the category DAO on the IO dispatcher, then emits
 * the list to the collector.
 */
package com.rentera.myanmartimes.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class MainRepositoryImplGetCategoryVOByIds2(
    private val repository: MainRepositoryImpl,
    private val ids: List<Int?>
) {
    suspend fun emitCategoryVOs(collector: FlowCollector<Any?>) {
        var result: List<Any?>? = emptyList()
        withContext(Dispatchers.IO) {
            result = repository.db.categoryDao().getCategoryByIds(ids)
        }
        // Emitting after withContext returns keeps it in the caller's context; a null DAO result
        // is emitted as an empty list.
        collector.emit(result ?: emptyList())
    }
}
