package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.AnnouncementVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal suspend fun CoroutineScope.updateDbAnnouncements(notificationViewModel: NotificationViewModel, announcementVO: AnnouncementVO){
    // collect suspends until this flow completes, so the update below starts only afterwards.
    // Errors here have no catch and reach the caller.
    notificationViewModel.repository.getAnnouncements()
        .flowOn(Dispatchers.IO)
        .collect{
            val matchingVO = it.filter { it.id == announcementVO.id }
            // Insert only when no stored announcement has this id, so repeated calls add no
            // duplicate.
            if(matchingVO.isNullOrEmpty()){
                notificationViewModel.repository.addAnnouncement(announcementVO)
                    .flowOn(Dispatchers.IO)
                    .collect { }
            }
        }
    notificationViewModel.repository.updateAnnouncement(announcementVO.id)
        .flowOn(Dispatchers.IO)
        .catch {
            notificationViewModel.viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Db Failed."))
        }
        .collect{
            notificationViewModel.announcements.postValue(it)
        }
}
