package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/*
    Collects the promotions, then updates the given promotion by its id
 */
class UpdateDbPromotionsAction(private val model : NotificationViewModel, private val data : PromotionVO) {


    suspend fun execute() {
        val repository = model.repository

        // Collecting to completion suspends until the promotions flow ends, so the update starts
        // only afterwards; an error here propagates and skips it.
        repository.getPromotions()
            .flowOn(Dispatchers.IO)
            .collect { }

        val id = data.id
        val updated = repository.updatePromotion(id)
        updated
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
    }
}
