package com.rentera.myanmartimes.main.fragments.newslist

import com.rentera.myanmartimes.data.uivos.MyanmarArticleVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class MyanmarArticlesSynchronizer(
    private val viewModel: NewsListViewModel
) {

    suspend fun synchronize() {
        // Snapshot taken before collecting; each later bookmark emission rebuilds from this same
        // list.
        val myanmarArticleList = viewModel.myanmarArticles.value ?: emptyList()
        viewModel.repository.dbMyanmarBookmark().
        flowOn(Dispatchers.IO)
        .catch {  }
        .collect { bookmarkList ->
                val articlesList = mutableListOf<MyanmarArticleVO>()
                // Each article keeps its position; isBookmarked becomes true only if its id is
                // among the bookmark ids, false otherwise, including when no bookmarks exist.
                myanmarArticleList.forEach { article ->
                    var copiedArticle = article
                    if (bookmarkList.isNotEmpty() && bookmarkList.map{ item -> item.id }.contains(article.id)) {
                        copiedArticle = article.copy(isBookmarked = true)
                    } else if (bookmarkList.isNotEmpty() && !bookmarkList.map{ item -> item.id }.contains(article.id)) {
                        copiedArticle = article.copy(isBookmarked = false)
                    } else if (bookmarkList.isEmpty()) {
                        copiedArticle = article.copy(isBookmarked = false)
                    }
                    articlesList.add(copiedArticle)
                }
                viewModel.myanmarArticles.postValue(articlesList)
            }
    }
}
