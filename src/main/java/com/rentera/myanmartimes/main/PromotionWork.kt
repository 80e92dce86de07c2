package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.vos.PromotionVO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until the promotion flow completes; upstream already switches to IO.
 */
suspend fun MainViewModel.promotionWork(promotionVO: PromotionVO) = withContext(Dispatchers.IO) {
    promotionFlow(promotionVO)
}
