package com.rentera.myanmartimes.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun NotificationRepositoryImpl.updatePromotion(id:String): Flow<List<Promotion>> = flow {
    // The database work runs on IO; the result is emitted from the flow's own context
    val promotions = withContext(Dispatchers.IO){
        db.promotionDao().run {
            update(id)
        }
        // Read after the update, so the emitted list reflects it.
        db.promotionDao().get()
    }
    // Null becomes an empty list.
    emit(promotions ?: emptyList())
}
