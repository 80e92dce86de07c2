package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.util.Locale

private suspend fun HomeRepositoryImpl.emitEnglishArticlesByCategory(
    categoryId: String,
    userId: String,
    emit: FlowCollector<EnglishArticlesByCategoryWrapper>
) {
    withContext(Dispatchers.IO) {
        try {
            val res = newListApi.englishArticlesByCategory(categoryId, userId, limit = 5)
            // A null message throws and is rethrown as AppException; the comparison ignores case
            // under the default locale.
            if (res.message!!.lowercase(Locale.getDefault()) == "success") {
                emit.emit(res.data)
            } else {
                // A non-success reply emits an empty wrapper instead of failing.
                emit.emit(EnglishArticlesByCategoryWrapper())
            }
        } catch (e: Exception) {
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
    }
}
