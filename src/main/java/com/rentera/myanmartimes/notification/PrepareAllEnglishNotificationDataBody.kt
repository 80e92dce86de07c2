package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun NotificationViewModel.prepareAllEnglishNotificationDataBody() {
    val announcements = repository.getAnnouncements()
    val promotions = repository.getPromotions()
    val englishNewsNotification = PaperUtils.readUserVO().id.let { repository.getEnglishNewsNotification(it) }
    // Nothing is emitted until all three flows have each emitted once; after that, any new value
    // re-emits with the latest of the others.
    combine(announcements, promotions, englishNewsNotification) { ann, pro, eng ->
        NotificationViewState.OnSuccessAllNotificationPreparations(
            ann, pro, eng
        )
    }
        .flowOn(Dispatchers.IO)
        .onStart { viewState.postValue(NotificationViewState.OnLoadingNotification) }
        .catch {
            // catch sees only upstream failures; a null message falls back to fixed text.
            viewState.postValue(
                NotificationViewState.OnFailNotification(
                    it.localizedMessage ?: "No Internet Connection."
                )
            )
        }
        .collect {
            preparedAllNotificationData = true
            viewState.postValue(it)
        }
}
