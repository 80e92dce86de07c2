package com.rentera.myanmartimes.notification

import android.util.Log
import com.rentera.myanmartimes.data.vos.NewsNotificationVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class MyanmarNewsNotificationUpdate(private val model: NotificationViewModel, private val data: NewsNotificationVO) {


    suspend fun execute() {
        // Upstream failures are only logged, so execute returns normally and the LiveData keeps
        // its previous list.
        model.repository.updateMyanmarNewsNotification(data.articleId)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                Log.d("Counts", "Update Myanmar News Notification failed with ${e.localizedMessage}")
            }
            .collect {
                Log.d("Counts", "Update Myanmar News Notification done.")
                // postValue may coalesce rapid emissions into the last one.
                model.newsNotificationListLiveData.postValue(it)
            }

    }
}
