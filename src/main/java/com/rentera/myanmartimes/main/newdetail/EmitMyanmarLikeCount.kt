/*
 * Fetches a like count for a user and article on the IO dispatcher, stores it in the reference the
 * caller passes in, and then emits it into the flow. Any failure is rethrown as an AppException.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun FlowCollector<UpdateLikeCountResponse?>.emitMyanmarLikeCount(
    repository: NewDetailRepositoryImpl,
    response: Ref.ObjectRef<UpdateLikeCountResponse?>,
    userId: String,
    myanmarArticleId: String
){
    withContext(Dispatchers.IO) {
        try {
            response.element = repository.newDetailApi.getMyanmarLikeCount(userId, myanmarArticleId)
        } catch (e: Exception) {
            if (e is NetworkException) throw AppException("No Internet Connection.")
            else
                throw AppException("Something Went Wrong")
        }
    }
    // Emission runs after withContext returns, because a flow must emit in its collector's
    // context.
    emit(response.element)
}
