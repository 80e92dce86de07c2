/*
 * Calls the English like-count endpoint for the user and article, and stores the reply in the
 * caller's reference so the flow can emit it; any failure becomes an AppException.
 */
package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.UpdateLikeCountResponse
import com.rentera.myanmartimes.data.exceptions.AppException
import com.rentera.myanmartimes.data.exceptions.NetworkException

import kotlin.jvm.internal.Ref

internal suspend fun NewDetailRepositoryImpl.updateEnglishLikeCountBlock(
    response: Ref.ObjectRef<UpdateLikeCountResponse>,
    userId: String,
    english_article_id: String
) {
    try {
        // The reference is written only if the call returns, so after a throw the caller never
        // sees a value from this call.
        response.element = newDetailApi.getEnglishLikeCount(userId, english_article_id)
    } catch (e: NetworkException) {
        throw AppException("No Internet Connection.")
    } catch (e: Exception) {
        // Only failures other than NetworkException reach this generic message.
        throw AppException("Something Went Wrong")
    }
}
