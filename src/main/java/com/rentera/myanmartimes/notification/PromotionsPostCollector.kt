package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.flow.FlowCollector

class PromotionsPostCollector(
    private val model: NotificationViewModel
) : FlowCollector<List<PromotionVO>> {
    override suspend fun emit(promotions: List<PromotionVO>) {
        // postValue works off the main thread; rapid posts keep only the latest list.
        model.promotions.postValue(promotions)
    }
}
