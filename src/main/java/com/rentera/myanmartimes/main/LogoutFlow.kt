package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun logoutFlow(
    repository: MainRepositoryImpl,
    userId: String
): Flow<LogoutResponse> {
    // Nothing is sent until collected, and each collection calls logout again.
    return flow {
        val response = withContext(Dispatchers.IO) {
            loadLogout(repository, userId)
        }
        emit(response)
    }
}
