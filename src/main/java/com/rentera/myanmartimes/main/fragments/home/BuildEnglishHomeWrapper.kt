package com.rentera.myanmartimes.main.fragments.home

import com.rentera.myanmartimes.data.api.responses.EnglishArticlesByCategoryWrapper
import com.rentera.myanmartimes.data.vos.EnglishHomeArticleWrapper
import com.rentera.myanmartimes.data.vos.EnglishHomeArticles

private suspend fun HomeRepositoryImpl.buildEnglishHomeWrapper(
    news: EnglishArticlesByCategoryWrapper,
    horizontals: List<EnglishHomeArticles>,
    pageNumber: Int
): EnglishHomeArticleWrapper {
    // A response without a page number is treated as page 1.
    val wrapper = EnglishHomeArticleWrapper(news = news.docs, horizontal = horizontals, page = news.page ?: 1, totalPages = news.totalPages)
    // The flag follows the requested pageNumber, not the page the response reports.
    persistEnglishHomeArticles(wrapper, pageNumber == 1)
    return wrapper
}
