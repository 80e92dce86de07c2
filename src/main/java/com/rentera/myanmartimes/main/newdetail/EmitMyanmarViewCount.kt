/*
 * Fetches a view count for a user and article on the IO dispatcher, stores it in the reference the
 * caller passes in, and then emits it into the flow.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateViewCountResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun FlowCollector<UpdateViewCountResponse?>.emitMyanmarViewCount(
    repository: NewDetailRepositoryImpl,
    response: Ref.ObjectRef<UpdateViewCountResponse?>,
    userId: String,
    myanmarArticleId: String
){
    withContext(Dispatchers.IO) {
        try {
            response.element = repository.newDetailApi.getMyanmarViewCount(userId, myanmarArticleId)
        } catch (e: Exception) {
            // Only a NetworkException maps to the no-connection message. Every other caught
            // exception, of any type, gets the generic message, and the emit below is skipped.
            if (e is NetworkException) throw AppException("No Internet Connection.")
            else
                throw AppException("Something Went Wrong")
        }
    }
    emit(response.element)
}
