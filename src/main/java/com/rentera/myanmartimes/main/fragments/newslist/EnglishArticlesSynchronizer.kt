package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.uivos.EnglishArticleVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class EnglishArticlesSynchronizer(
    private val viewModel: NewsListViewModel
) {

    suspend fun synchronize() {
        // Read once, before collecting: every bookmark emission re-marks this same snapshot, so
        // articles posted after this call are not picked up here.
        val englishArticleList = viewModel.englishArticles.value ?: emptyList()
        viewModel.repository.dbEnglishBookmark()
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { bookmarkList ->
                val articlesList = mutableListOf<EnglishArticleVO>()
                // Output keeps the input order and length. An article is bookmarked only when its
                // id appears in bookmarkList, and an empty bookmark list clears every flag.
                englishArticleList.forEach { article ->
                    var copiedArticle = article
                    if (bookmarkList.isNotEmpty() && bookmarkList.map { item -> item.id }
                            .contains(article.id)
                    ) {
                        copiedArticle = article.copy(isBookmarked = true)
                    } else if (bookmarkList.isNotEmpty() && !bookmarkList.map { item -> item.id }
                            .contains(article.id)
                    ) {
                        copiedArticle = article.copy(isBookmarked = false)
                    } else if (bookmarkList.isEmpty()) {
                        copiedArticle = article.copy(isBookmarked = false)
                    }
                    articlesList.add(copiedArticle)
                }

                viewModel.englishArticles.postValue(articlesList)
            }
    }
}
