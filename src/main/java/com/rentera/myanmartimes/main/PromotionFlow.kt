package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.PromotionVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal suspend fun MainViewModel.promotionFlow(promotionVO : PromotionVO) {
    repository.addPromotion(promotionVO)
        .flowOn(Dispatchers.IO)
        // failures are silently ignored
        .catch {}
        .collect {
            // Runs in the caller's context, not under flowOn; the badge is recounted per emitted
            // value.
            notificationBadgeCount()

        }
}
