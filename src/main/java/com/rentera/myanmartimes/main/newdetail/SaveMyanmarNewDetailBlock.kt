package com.rentera.myanmartimes.main.newdetail

import com.rentera.myanmartimes.data.api.responses.MyanmarNewDetailWrapper
import com.rentera.myanmartimes.data.exceptions.AppException

internal suspend fun NewDetailRepositoryImpl.saveMyanmarNewDetailBlock(data: MyanmarNewDetailWrapper) {
    try {
        db.articleDetailDao().saveMmArticleDetail(data)
    } catch (e: Exception) {
        // Every DAO failure becomes an AppException, with a fallback text when no message exists.
        throw AppException(e.localizedMessage ?: "Unknown Error.")
    }
}
