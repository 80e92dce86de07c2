package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun NewDetailRepositoryImpl.getOfflineEnglishNewDetailById(
    articleId: String
): Flow<EnglishNewDetailWrapper> = flow {
    withContext(Dispatchers.IO) {
        try {
            val result = db.articleDetailDao().engArticleDetailById(articleId)
            // A missing row is reported as offline; the catch below rewraps it, keeping the same
            // message.
            result?.let { emit(it) } ?: run {
                throw AppException("You are Offline.")
            }
        } catch (e: Exception) {
            // Collectors only see AppException from this lookup.
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
    }
}
