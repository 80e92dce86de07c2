package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.data.vos.AnnouncementVO
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip

class NotificationViewModel {

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun CoroutineScope.prepareEnglishSubscribedNotifications() {
        // Account type 3 loads the user's configs from the repository; any other type uses the guest settings.
        val subscribedFlow = if (PaperUtils.readAccountType() == 3) {
            val id = PaperUtils.readUserVO().id
            repository.getEnglishNotificationConfigs(id)
        } else {
            forGuestPrepareEnglishSubscribedNotification()
        }.flowOn(Dispatchers.IO)


        // The flowOn above covers only subscribedFlow; this flow runs in the collector's context.
        val categoryFlow = repository.getEnglishCategory()

        // zip pairs the nth subscription emission with the nth category emission and ends when
        // either flow completes, so extra emissions from the longer flow are dropped.
        subscribedFlow
            .zip(categoryFlow) { subscribedCategory, categories ->
                combineEnglishNotifications(subscribedCategory, categories)
            }
            .onStart {
                viewState.postValue(NotificationViewState.OnLoadingNotification)
            }
            .catch {
                viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(it)
            }
    }

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun CoroutineScope.prepareMyanmarSubscribedNotifications() {
        // Account type 3 loads the user's configs from the repository; any other type uses the guest settings.
        val subscribedFlow = if (PaperUtils.readAccountType() == 3) {
            val id = PaperUtils.readUserVO().id
            repository.getMyanmarNotificationConfigs(id)
        } else {
            forGuestPrepareMyanmarSubscribedNotification()
        }.flowOn(Dispatchers.IO)


        val categoryFlow = repository.getMyanmarCategory()

        // Same one-to-one pairing as the English flow.
        subscribedFlow
            .zip(categoryFlow) { subscribedCategory, categories ->
                subscribedMyanmarCategories = subscribedCategory.categoryId.map {
                    it.id
                }.toMutableList()

                cachedSubscribedMmCategories = subscribedCategory.categoryId.map {
                    it.id
                }.toMutableList()

                return@zip NotificationViewState.OnSuccessMyanmarNotificationConfigPreparations(
                    myanmarSubscribedCategories = subscribedCategory.categoryId,
                    myanmarCategories = categories
                )
            }
            .onStart {
                viewState.postValue(NotificationViewState.OnLoadingNotification)
            }
            .catch {
                viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Unknown Error."))
            }
            .collect {
                viewState.postValue(it)
            }
    }

    /**
     * Falls back to "Db Failed." when the error has no message.
     */
    private fun Flow<List<AnnouncementVO>>.catchDbFailure() = catch {
        viewState.postValue(NotificationViewState.OnFailNotification(it.localizedMessage ?: "Db Failed."))
    }
}
