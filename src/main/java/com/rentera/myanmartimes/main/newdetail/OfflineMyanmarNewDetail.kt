package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun NewDetailRepositoryImpl.getOfflineMyanmarNewDetailById(
    articleId: String
): Flow<MyanmarNewDetailWrapper> = flow {
    withContext(Dispatchers.IO) {
        try {
            val result = db.articleDetailDao().mmArticleDetailById(articleId)
            // A missing row is reported as offline; the catch below rewraps it, keeping the same
            // message.
            result?.let { emit(it) } ?: run {
                throw AppException("You are Offline.")
            }
        } catch (e: Exception) {
            // A failure without a message also reads as offline here, unlike the English lookup.
            throw AppException(e.localizedMessage ?: "You are Offline.")
        }
    }
}
