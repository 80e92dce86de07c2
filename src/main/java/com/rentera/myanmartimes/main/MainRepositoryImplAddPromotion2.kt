/*
 * Saves one promotion through the repository's promotion DAO on the IO dispatcher, then emits
 * whatever save returns to the given collector.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.PromotionVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class MainRepositoryImplAddPromotion2(
    private val repository: MainRepositoryImpl,
    private val promotionVO: PromotionVO
) {
    suspend fun emitPromotion(collector: FlowCollector<Any?>) {
        withContext(Dispatchers.IO) {
            // Emission follows save, so a save that throws emits nothing.
            repository.db.promotionDao().save(promotionVO).let { collector.emit(it) }
        }
    }
}
