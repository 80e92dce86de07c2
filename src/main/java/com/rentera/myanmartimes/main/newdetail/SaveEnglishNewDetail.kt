package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.EnglishNewDetailWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun NewDetailRepositoryImpl.saveEnglishNewDetail(
    data: EnglishNewDetailWrapper
): Flow<Boolean> = flow {
    withContext(Dispatchers.IO) {
        try {
            db.articleDetailDao().saveEngArticleDetail(data)
        } catch (e: Exception) {
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
    }
    // Reached only when the save did not throw, so false is never emitted; failures arrive as
    // AppException.
    emit(true)
}
