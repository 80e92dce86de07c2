package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.MyanmarArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.MyanmarHomeArticles

private suspend fun HomeRepositoryImpl.buildMyanmarHomeWrapper(
    news: MyanmarArticlesByCategoryWrapper,
    horizontals: List<MyanmarHomeArticles>,
    pageNumber: Int
): MyanmarHomeArticleWrapper {
    // A missing page in the response falls back to 1.
    val wrapper = MyanmarHomeArticleWrapper(news = news.docs, horizontal = horizontals, page = news.page ?: 1, totalPages = news.totalPages)
    // The flag is true only when page 1 was requested, whatever page the response reports.
    persistMyanmarHomeArticles(wrapper, pageNumber == 1)
    return wrapper
}
