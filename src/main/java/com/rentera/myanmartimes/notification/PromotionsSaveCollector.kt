package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class PromotionsSaveCollector(
    private val model: NotificationViewModel,
    private val data: PromotionVO
) : FlowCollector<List<PromotionVO>> {
    override suspend fun emit(promotions: List<PromotionVO>) {
        // Stores the promotion only when no promotion with the same id is saved yet
        promotions.filter {
            // A non-empty match list stops the elvis; takeIf turns an empty one into null, which
            // runs the insert.
            it.id == data.id
        }.takeIf { it.isNotEmpty() }
            ?: model.repository.addPromotion(data)
                .flowOn(Dispatchers.IO)
                .collect { }
    }
}
