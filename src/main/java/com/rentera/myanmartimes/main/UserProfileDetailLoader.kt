/*
 * Fetches a user's profile detail from the API, turning failures into NetworkException or
 * AppException while letting coroutine cancellation pass through.
 */
package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LoginResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadUserProfileDetailById(
    repository: MainRepositoryImpl,
    userId: String
): LoginResponse {
    return try {
        repository.api.getUserProfileDetailById(userId)
    } catch (e: Exception) {
        // Cancellation is rethrown first so it is not turned into AppException and cancelling the
        // coroutine still works.
        if (e is CancellationException) throw e
        if (e is NetworkException) {
            throw NetworkException("No Internet Connection.")
        } else {
            throw AppException("Get Profile Detail Failed")
        }
    }
}
