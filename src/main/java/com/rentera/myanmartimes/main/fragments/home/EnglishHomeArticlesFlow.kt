package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun HomeRepositoryImpl.getEnglishHomeArticles(
    page: Int,
    userId: String
): Flow<EnglishArticlesByCategoryWrapper> {
    val IO_FLOW = flow {
        withContext(Dispatchers.IO) {
            try {
                // The first page holds one extra article
                val limit = if (page == 1) 9 else 8
                val response = getApi().getEnglishHomeArticles(userId, page, limit)
                // Any message but "success", in any letter case, emits an empty wrapper instead of
                // an error.
                if (response.message.toLowerCase() == "success") {
                    emit(response.data)
                } else {
                    emit(EnglishArticlesByCategoryWrapper())
                }
            } catch (e: Exception) {
                // Failures reach collectors as AppException, with a fixed text when the cause has
                // no message.
                throw AppException(e.localizedMessage ?: "Unknown Error.")
            }
        }
    }
    return IO_FLOW
}
