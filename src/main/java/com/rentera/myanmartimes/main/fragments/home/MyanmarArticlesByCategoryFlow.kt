package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.exceptions.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

internal fun HomeRepositoryImpl.getMyanmarArticlesByCategory(
    userId: String,
    categoryId: String
): Flow<MyanmarArticlesByCategoryWrapper> {
    // Cold flow: the request runs on each collection, not when this function is called.
    val IO_FLOW = flow {
        withContext(Dispatchers.IO) {
            try {
                // Asks for five articles from the one given category.
                val response = getNewListApi().myanmarArticlesByCategory(
                    categoryId = categoryId,
                    userId = userId,
                    limit = 5
                )
                // A non-success message, compared case-insensitively, gives collectors an empty
                // wrapper rather than an exception.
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
    return IO_FLOW
}
