package com.rentera.myanmartimes.splash

import com.rentera.myanmartimes.data.api.responses.GetMyaNotificationConfigsResponse
import com.rentera.myanmartimes.data.api.responses.MyaNotifications
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class MyanmarNotificationConfigsCollector(private val impl: SplashRepositoryImpl) {
    suspend fun collect(collector: FlowCollector<GetMyaNotificationConfigsResponse>) {
        withContext(Dispatchers.IO) {
            try {
                val response = impl.api.getMyanmarNotificationConfigs(PaperUtils.readUserVO().id)
                // The message check ignores case; any other message skips caching but still emits
                // below.
                if (response.message.toLowerCase() == "success") {
                    // A null payload still refreshes the table with an empty MyaNotifications and
                    // stores an empty id list.
                    val data = response.data ?: MyaNotifications()
                    impl.db.notificationDao().refreshMyaNotifications(data)
                    PaperUtils.writeMyanmarNotifications(
                        response.data?.categoryId?.map { it.id } ?: listOf())
                }
            } catch (ex: Exception) {
                // Fall back to the cached configs; fail only when nothing is cached
                if (impl.db.notificationDao().getMyaNotifications().isNullOrEmpty()) {
                    // Reached only when nothing is cached; a null message becomes "Unknown
                    // Error.".
                    throw AppException(ex.localizedMessage ?: "Unknown Error.")
                } else {
                    collector.emit(GetMyaNotificationConfigsResponse())
                }
            }
            // This also runs after the fallback emit, so a handled failure emits twice.
            collector.emit(GetMyaNotificationConfigsResponse())
        }
    }
}
