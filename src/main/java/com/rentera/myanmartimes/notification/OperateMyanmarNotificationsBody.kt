package com.rentera.myanmartimes.notification

import com.rentera.myanmartimes.utils.PaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal suspend fun NotificationViewModel.operateMyanmarNotificationsBody(toPost: String) {
    val myanmarNotificationConfigs = PaperUtils.readUserVO().id
    // flowOn moves only the repository flow to IO; the onStart, catch and collect handlers run in
    // the caller's context.
    repository.operateMyanmarNotificationConfigs(myanmarNotificationConfigs, toPost)
        .flowOn(Dispatchers.IO)
        .onStart(operateMyanmarNotificationsOnStart(this))
        .catch(operateMyanmarNotificationsOnError(this))
        .collect(operateMyanmarNotificationsCollector(this))
}
