package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class MyanmarNotificationsLoader(private val model: SplashViewModel) {

    suspend fun load() {
        val announcementsFlow = model.repository.getAnnouncements()
        val promotionsFlow = model.repository.getPromotions()
        val myNewsFlow = model.repository.getMyanmarNewsNotifications(
            PaperUtils.readUserVO().id
        )

        // Emits only after all three sources have emitted, and again on each later emission.
        combine(announcementsFlow, promotionsFlow, myNewsFlow) { announcements, promotions, myNews ->
            // Only waits for all three sources; their values are not used.
        }.flowOn(Dispatchers.IO)
            .onStart {
                model.viewState.postValue(SplashViewState.OnLoadingSplash)
            }
            .catch {
                // Catches upstream failures only; a null message falls back to the fixed text.
                model.viewState.postValue(
                    SplashViewState.OnFailedSplash(
                        it.localizedMessage ?: "No Internet Connection."
                    )
                )
            }.collect {
                // May post several times, once per combined emission.
                model.viewState.postValue(SplashViewState.OnSuccessAllNotifications)
            }
    }

}
