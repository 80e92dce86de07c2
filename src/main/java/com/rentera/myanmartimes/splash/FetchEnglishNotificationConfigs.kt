package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.EngNotifications
import com.rentera.myanmartimes.data.api.responses.GetEngNotificationConfigsResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun SplashRepositoryImpl.fetchEnglishNotificationConfigs(
    flow: FlowCollector<GetEngNotificationConfigsResponse>
) = withContext(Dispatchers.IO) {
    var exception: Exception? = null
    try {
        api.getEnglishNotificationConfigs(PaperUtils.readUserVO().id).apply {
            // Only a "success" message, in any case, replaces the stored configs. Other messages
            // leave the table and the Paper copy as they were.
            if (message.lowercase() == "success") {
                db.notificationDao()
                    .refreshEngNotifications(data ?: EngNotifications())
                // Null data or a null categoryId writes an empty id list.
                val notificationConfigs = data?.categoryId?.map { it.id } ?: listOf()
                PaperUtils.writeEnglishNotifications(notificationConfigs)
            }
        }
    } catch (e: Exception) {
        exception = e
    }
    // A failure is swallowed when local configs exist. Only an empty or null local table rethrows
    // it as AppException.
    exception?.let { e ->
        //fall back to locally stored configs
        val localNotificationConfigs = db.notificationDao().getEngNotifications()
        if (localNotificationConfigs.isNullOrEmpty()) {
            //throw error
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
        flow.emit(GetEngNotificationConfigsResponse())
    }
    flow.emit(GetEngNotificationConfigsResponse())
}
