package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one wrapper per call or throws AppException; both the request and the emit run on
 * Dispatchers.IO.
 */
internal suspend fun FlowCollector<MyanmarArticlesByCategoryWrapper>.collectMyanmarHomeArticles(repository: HomeRepositoryImpl, page: Int, userId: String) {
    withContext(Dispatchers.IO) {
        try {
            // The first page requests 9 items, later pages 8
            val categoryId = if (page == 1) 9 else 8
            val response = repository.api.getMyanmarHomeArticles(userId, page, categoryId)

            // The check ignores case; any other message emits an empty wrapper instead of an
            // error.
            if (response.message.toLowerCase() == "success") {
                emit(response.data)
            } else {
                emit(MyanmarArticlesByCategoryWrapper())
            }
        } catch (e: Exception) {
            throw AppException(e.localizedMessage ?: "Unknown Error.")
        }
    }
}
