package com.rentera.myanmartimes.notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun NotificationRepositoryImpl.operateMyanmarNotificationConfigs(
    collector: FlowCollector<Result<Unit?>>,
    userId: String,
    categoryIds: String
) {
    // Emits Loading first, then either Success(null) once the DAO call finishes or Failure
    // carrying whatever exception was thrown.
    withContext(Dispatchers.IO) {
        try {
            collector.emit(Result.Loading)
            db.myanmarNotificationConfigDao().operate(userId, categoryIds)
            collector.emit(Result.Success(null))
        } catch (e: Exception) {
            collector.emit(Result.Failure(e))
        }
    }
}
