package com.rentera.myanmartimes.notification

import androidx.lifecycle.viewModelScope
import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.vos.CategoryVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class NotificationViewModel : BaseViewModel() {
    var isChanged = false

    var cachedSubscribedEngCategories = mutableListOf<Int>()

    var subscribedEnglishCategories = mutableListOf<Int>()

    fun prepareEnglishSubscribedNotifications(
        notifications : EngNotifications,
        categoryLists: List<CategoryVO>
    ) {
        viewModelScope.launch {
            // Both inputs are single-value flows, so this emits exactly once.
            combine(
                flowOf(notifications), flowOf(categoryLists)
            )
            {
                // Two separate lists are built from the same ids, so edits to
                // subscribedEnglishCategories leave cachedSubscribedEngCategories as loaded.
                notif,categories -> subscribedEnglishCategories = notif.categoryId.map{
                    it.id
            }.toMutableList()
                cachedSubscribedEngCategories = notif.categoryId.map{
                    it.id
                }.toMutableList()
                NotificationViewState.OnSuccessEnglishNotificationConfigPreparations(notif.categoryId,categories)
            }
                .onStart {
                    viewState.postValue(NotificationViewState.OnLoadingNotification)
                }
                .catch {
                    // Catches upstream failures only, not ones thrown in collect.
                    e -> viewState.postValue(NotificationViewState.OnFailNotification(e.localizedMessage?: "Unknown Error."))
                }
                .collect{
                   it ->  viewState.postValue(
                        it
                    )
                }
        }

    }

    fun prepareAllMyanmarNotificationData(){

        viewModelScope.launch {

            // Emits only after all three flows have produced a value, then again whenever any one
            // emits, so the success state can be posted more than once.
            combine(
                repository.getAnnouncements(),
                repository.getPromotions(),
                repository.getMyanmarNewsNotification(PaperUtils.readUserVO().id)
            )
            {
                announcement, promotions, newsNotification -> NotificationViewState.OnSuccessAllNotificationPreparations(
                announcement, promotions, newsNotification
                )
            }
                .flowOn(Dispatchers.IO)
                .onStart { viewState.postValue(NotificationViewState.OnLoadingNotification) }
                .catch { e -> viewState.postValue(NotificationViewState.OnFailNotification(e.localizedMessage ?:"No Internet Connection."))}
                .collect { preparations -> preparedAllNotificationData = true
                    viewState.postValue(preparations)}

        }

    }


}
