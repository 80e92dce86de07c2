package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.vos.PromotionVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SplashRepositoryImpl.loadPromotions(collector: FlowCollector<List<PromotionVO>>) {
    withContext(Dispatchers.IO) {
        fetchPromotions(collector)
    }
}

private suspend fun SplashRepositoryImpl.fetchPromotions(collector: FlowCollector<List<PromotionVO>>) {
    try {
        val promotionResponse = api.getPromotions()
        // A null message throws here and, like any non-success reply, ends in the catch, which
        // emits the stored promotions. The comparison ignores case.
        if (promotionResponse.message!!.toLowerCase() == "success") {
            val promotionFromDb: List<PromotionVO> = db.promotionDao().get() ?: emptyList()
            val promotionFromApi = promotionResponse.data

            val promotionListForDB = mutableListOf<PromotionVO>()

            // Only a first load into an empty table marks promotions new; ids first seen later are
            // saved with isNew false.
            if (promotionFromDb.isEmpty()) {
                promotionFromApi.forEach {
                    promotionListForDB.add(it.copy(isNew = true))
                }
            } else {
                promotionFromApi.forEach {
                    if (promotionFromDb.map { i -> i.id }.contains(it.id)) {
                        // Stored promotion keeps its flag; only the date is refreshed
                        val oldPromotion = promotionFromDb.first { p -> p.id == it.id }
                        promotionListForDB.add(oldPromotion.copy(date = it.date))
                    } else {
                        promotionListForDB.add(it.copy(isNew = false))
                    }
                }
            }
            // Delete then save replaces the whole table, so promotions missing from the reply are
            // dropped.
            db.promotionDao().delete()
            db.promotionDao().save(promotionListForDB)

            collector.emit(db.promotionDao().get() ?: emptyList())
        } else {
            throw AppException("Get Promotion Api Failed.")
        }
    } catch (e: Exception) {
        collector.emit(db.promotionDao().get() ?: emptyList())
    }
}
