/*
 * Exposes the profile request as a cold Flow that runs loadUserProfileDetailById on IO for each
 * collection, emitting one LoginResponse or passing its exception to the collector.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun userProfileDetailByIdFlow(
    repository: MainRepositoryImpl,
    userId: String
): Flow<LoginResponse> {
    return flow {
        val response = withContext(Dispatchers.IO) {
            loadUserProfileDetailById(repository, userId)
        }
        emit(response)
    }
}
