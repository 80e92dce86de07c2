package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.LogoutResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException

internal suspend fun loadLogout(
    repository: MainRepositoryImpl,
    userId: String
): LogoutResponse {
    // Every failure surfaces as AppException; only the message distinguishes a NetworkException
    // from other errors.
    return try {
        repository.api.logout(userId)
    } catch (e: Exception) {
        if (e is NetworkException) {
            throw AppException("No Internet Connection.")
        } else {
            throw AppException("Logout Failed")
        }
    }
}
