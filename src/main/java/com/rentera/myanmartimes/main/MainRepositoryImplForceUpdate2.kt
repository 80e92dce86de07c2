package com.rentera.myanmartimes.main

import com.rentera.myanmartimes.data.api.responses.ForceUpdateVO
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class MainRepositoryImplForceUpdate2(
    private val repository: MainRepositoryImpl,
    private val versionCode: Int
) {
    suspend fun emitForceUpdate(collector: FlowCollector<Any?>) {
        var result = ForceUpdateVO()
        withContext(Dispatchers.IO) {
            try {
                // A null data field throws here, so it surfaces as Force Update Failed.
                result = repository.api.forceUPdate(versionCode).data!!
            } catch (e: Exception) {
                // Network failures become a no-connection AppException; any other exception is
                // rethrown as a generic failure.
                when(e) {
                    is NetworkException -> throw AppException("No Internet Connection.")
                    else -> {
                        throw AppException("Force Update Failed")
                    }
                }
            }
        }
        collector.emit(result)
    }
}
